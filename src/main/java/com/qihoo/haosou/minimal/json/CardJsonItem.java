package com.qihoo.haosou.minimal.json;

import java.util.List;

/**
 * One entry of a card's top_data, items_data or banner_data. Gson fills it by field name, so the
 * field names are the JSON keys. Missing keys stay null.
 */
public class CardJsonItem {
	private String title;
	private String url;
	private String img;
	private String tag;
	private String content;
	/**
	 * One to three summary lines of a single-item card.
	 */
	private List<String> abstracts;

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getImg() {
		return img;
	}

	public String getTag() {
		return tag;
	}

	public String getContent() {
		return content;
	}

	public List<String> getAbstracts() {
		return abstracts;
	}
}
