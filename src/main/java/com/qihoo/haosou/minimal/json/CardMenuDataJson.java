package com.qihoo.haosou.minimal.json;

/**
 * One button of a card menu (menu_data), or one icon of a novel item: a label and the URL it
 * opens. Field names are the JSON keys.
 */
public class CardMenuDataJson {
	private String title;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
