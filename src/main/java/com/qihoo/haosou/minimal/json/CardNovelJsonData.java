package com.qihoo.haosou.minimal.json;

import java.util.ArrayList;

/**
 * Data of a novel card (reader shelf or vote card). Field names are the JSON keys.
 */
public class CardNovelJsonData {
	private String card_title;
	private ArrayList<CardNovelItemData> items_data;
	private ArrayList<CardMenuDataJson> menu_data;

	public String getCard_title() {
		return card_title;
	}

	public ArrayList<CardNovelItemData> getItems_data() {
		return items_data;
	}

	public ArrayList<CardMenuDataJson> getMenu_data() {
		return menu_data;
	}
}
