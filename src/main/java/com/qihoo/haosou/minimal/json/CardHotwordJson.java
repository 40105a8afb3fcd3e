package com.qihoo.haosou.minimal.json;

import java.util.List;

/**
 * Data of the hot-word card: a title, the URL the title opens and the list of hot words. Field
 * names are the JSON keys.
 */
public class CardHotwordJson {
	private String title;
	private String title_url;
	private List<CardHotwordItem> data;

	public String getTitle() {
		return title;
	}

	public String getTitle_url() {
		return title_url;
	}

	public List<CardHotwordItem> getData() {
		return data;
	}

	/**
	 * One hot word: the text shown, the word searched for and its trend ("new" gets the up icon).
	 */
	public static class CardHotwordItem {
		private String title;
		private String search_word;
		private String stats;

		public String getTitle() {
			return title;
		}

		public String getSearch_word() {
			return search_word;
		}

		public String getStats() {
			return stats;
		}
	}
}
