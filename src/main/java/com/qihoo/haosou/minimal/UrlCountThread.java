/*
 * Worker thread started by the URL-count message. With a 1-in-9 chance (nextInt(9) returns 0 to 8)
 * it sends the URL consumption count. It then always sends the card list, using the stored list
 * or, when that is empty, the home card configuration's default.
 */
package com.qihoo.haosou.minimal;

import android.text.TextUtils;

import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou.minimal.json.HomeCardConf;
import com.qihoo.haosou.minimal.settings.AppSettings;

import java.util.Random;

class UrlCountThread extends Thread {
	final DelayedTaskHandler owner;

	UrlCountThread(DelayedTaskHandler owner) {
		super();
		this.owner = owner;
	}

	public void run() {
		if (new Random().nextInt(9) == 0) {
			UrlCount.sendUrlConsumeCount();
		}

		String cardlist = AppSettings.getCardList();
		if (TextUtils.isEmpty(cardlist)) {
			HomeCardConf homecardConf = QihooApplication.getInstance()
					.getHomeCardConf();
			if (homecardConf != null) {
				cardlist = homecardConf.getDefaultCard();
			}
		}
		// Sent even if the list is still empty because no home card configuration has been loaded.
		UrlCount.sendFunctionCount(cardlist);
	}
}
