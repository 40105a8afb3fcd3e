/*
 * Holds a home card configuration: default and suggested card identifiers plus an optional banner
 * with id, link, image and online flag, filled by field name.
 */
package com.qihoo.haosou.minimal.json;

/**
 * [Json配置数据结构]
 * 
 */
public class HomeCardConf {
	private String default_card;
	private String suggest_card;
	private BannerCard banner;

	public HomeCardConf() {

	}

	public String getDefaultCard() {
		return default_card;
	}

	public void setDefaultCard(String card) {
		default_card = card;
	}

	public String getSuggestCard() {
		return suggest_card;
	}

	public void setSuggestCard(String card) {
		suggest_card = card;
	}

	public void setBanner(BannerCard card) {
		banner = card;
	}

	public BannerCard getBanner() {
		return banner;
	}

	/**
	 * BannerCard has no setters, so its fields get values only through reflective JSON decoding;
	 * isOnline returns the raw int, not a boolean.
	 */
	public class BannerCard {
		private int id;
		private String url;
		private String image;
		private int is_online;

		public String getImageUrl() {
			return image;
		}

		public String getUrl() {
			return url;
		}

		public int getId() {
			return id;
		}

		public int isOnline() {
			return is_online;
		}
	}

}
