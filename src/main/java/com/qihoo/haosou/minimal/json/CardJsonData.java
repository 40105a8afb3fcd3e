/*
 * Holds one card's decoded content: timestamps, page number, titles and a title link, a top item,
 * item and banner lists, and menu entries. Gson fills it by field name when parseCardJsonData
 * runs, so the fields must keep the JSON key names, while the getters and setters may be named
 * differently.
 */
package com.qihoo.haosou.minimal.json;

import java.util.ArrayList;

public class CardJsonData {
	private long createtime;
	private long updatetime;
	private int page;
	/**
	 * The title strings start empty, and Gson runs these initializers through the implicit
	 * no-argument constructor, so a key missing from the JSON leaves "" rather than null.
	 */
	private String card_title = "";
	private String title = "";
	private String title_url = "";
	private CardJsonItem top_data;
	/**
	 * top_data and the three lists have no default, so each is null when its key is absent; check
	 * them before iterating.
	 */
	private ArrayList<CardJsonItem> items_data;
	private ArrayList<CardJsonItem> banner_data;
	private ArrayList<CardMenuDataJson> menu_data;

	public long getCreatetime() {
		return createtime;
	}

	public void setCreatetime(long time) {
		this.createtime = time;
	}

	public long getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(long time) {
		this.updatetime = time;
	}

	public String getCard_title() {
		return card_title;
	}

	public void setCard_title(String card_title) {
		this.card_title = card_title;
	}

	public CardJsonItem getTop_data() {
		return top_data;
	}

	public void setTop_data(CardJsonItem top_data) {
		this.top_data = top_data;
	}

	public ArrayList<CardJsonItem> getItems_data() {
		return items_data;
	}

	public void setItems_data(ArrayList<CardJsonItem> items) {
		this.items_data = items;
	}

	public ArrayList<CardJsonItem> getBanner_data() {
		return banner_data;
	}

	public void setBanner_data(ArrayList<CardJsonItem> items) {
		this.banner_data = items;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}
	
	public String getTitle_url() {
		return title_url;
	}

	public void setTitle_url(String url) {
		this.title_url = url;
	}
	public ArrayList<CardMenuDataJson> getMenu_data() {
		return menu_data;
	}

	public void setMenu_data(ArrayList<CardMenuDataJson> menu) {
		this.menu_data = menu;
	}
}
