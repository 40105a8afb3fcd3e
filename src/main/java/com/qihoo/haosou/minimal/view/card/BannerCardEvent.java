package com.qihoo.haosou.minimal.view.card;

import com.qihoo.haosou.minimal.json.HomeCardConf;

/**
 * Asks the home page to show the given banner card config.
 */
public class BannerCardEvent {
	final HomeCardManager manager;

	public BannerCardEvent(HomeCardManager manager, HomeCardConf.BannerCard bannerCard) {
		this.manager = manager;

		this.bannerCard = bannerCard;
	}

	public HomeCardConf.BannerCard bannerCard;
}
