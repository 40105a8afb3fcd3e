package com.qihoo.haosou.minimal.json;

import java.util.ArrayList;

/**
 * Data of the around (navi) card. tag_data carries two numbers: title is the column count of the
 * grid and url is 1 when the location row is shown. Field names are the JSON keys.
 */
public class CardNaviJsonData {
	private String title;
	private String title_url;
	private ArrayList<CardMenuDataJson> menu_data;
	private ArrayList<CardNaviItemData> items_data;
	private CardNaviTagData tag_data;

	public String getTitle() {
		return title;
	}

	public String getTitle_url() {
		return title_url;
	}

	public ArrayList<CardMenuDataJson> getMenu_data() {
		return menu_data;
	}

	public ArrayList<CardNaviItemData> getItems_data() {
		return items_data;
	}

	public CardNaviTagData getTag_data() {
		return tag_data;
	}

	/**
	 * One grid cell: its label, icon URL and link.
	 */
	public static class CardNaviItemData {
		private String title;
		private String img;
		private String url;

		public String getTitle() {
			return title;
		}

		public String getImg() {
			return img;
		}

		public String getUrl() {
			return url;
		}
	}

	public static class CardNaviTagData {
		private int title;
		private int url;

		public int getTitle() {
			return title;
		}

		public int getUrl() {
			return url;
		}
	}
}
