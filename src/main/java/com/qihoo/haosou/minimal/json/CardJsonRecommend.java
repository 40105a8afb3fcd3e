package com.qihoo.haosou.minimal.json;

import java.util.ArrayList;

/**
 * Response of the suggested-card request: the cards offered in the recommend row of the home page.
 * Field names are the JSON keys.
 */
public class CardJsonRecommend {
	private ArrayList<CardJsonRecomData> result;

	public ArrayList<CardJsonRecomData> getResult() {
		return result;
	}

	/**
	 * One suggested card. The id is numeric text; type is the template type id.
	 */
	public static class CardJsonRecomData {
		private String id;
		private String type;
		private String title;
		private String vice_desc;
		private String logo;

		public String getId() {
			return id;
		}

		public String getType() {
			return type;
		}

		public String getTitle() {
			return title;
		}

		public String getVice_desc() {
			return vice_desc;
		}

		public String getLogo() {
			return logo;
		}
	}
}
