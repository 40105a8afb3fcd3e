package com.qihoo.haosou.minimal.json;

import java.util.List;

/**
 * Data of the tucao (topic) card. data holds two lists: multi entries (several images each) and
 * common entries (one image each). Field names are the JSON keys.
 */
public class CardTucaoJson {
	private String title;
	private String title_url;
	private CardTucaoDataBase data;

	public String getTitle() {
		return title;
	}

	public String getTitle_url() {
		return title_url;
	}

	public CardTucaoDataBase getData() {
		return data;
	}

	public static class CardTucaoDataBase {
		private List<CardTucaoData> multi;
		private List<CardTucaoData> common;

		public List<CardTucaoData> getMulti() {
			return multi;
		}

		public List<CardTucaoData> getCommon() {
			return common;
		}

		/**
		 * One topic: its title, the URL it opens and its image URLs.
		 */
		public static class CardTucaoData {
			private String title;
			private String gotourl;
			private List<String> images;

			public String getTitle() {
				return title;
			}

			public String getGotourl() {
				return gotourl;
			}

			public List<String> getImages() {
				return images;
			}
		}
	}
}
