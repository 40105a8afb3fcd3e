package com.qihoo.haosou.minimal.json;

import java.util.List;

/**
 * One book of a novel card. tag holds the URL of its support (vote) count, contuptime the time of
 * the last chapter in seconds, and icons the button label and URL. Field names are the JSON keys.
 */
public class CardNovelItemData {
	private String title;
	private String content;
	private String detail;
	private String img;
	private String url;
	private String tag;
	private int flag;
	private long contuptime;
	private List<CardMenuDataJson> icons;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getDetail() {
		return detail;
	}

	public String getImg() {
		return img;
	}

	public String getUrl() {
		return url;
	}

	public String getTag() {
		return tag;
	}

	public int getFlag() {
		return flag;
	}

	public long getContuptime() {
		return contuptime;
	}

	public List<CardMenuDataJson> getIcons() {
		return icons;
	}
}
