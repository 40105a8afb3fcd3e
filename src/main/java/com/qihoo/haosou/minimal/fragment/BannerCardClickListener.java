/*
 * Handles a click on a home-page banner card in one of two ways, chosen by the card id. Card id 2
 * opens the card URL in a web view activity with a device id, a timestamp, a token built from that
 * timestamp and a UI-version tag appended as query parameters, after setting encrypted cookies for
 * so.com. Any other card whose URL passes UrlUtils.isUrl is sent as a local broadcast to load that
 * URL, with a card-click tracking parameter added. The home-banner usage count is bumped on every
 * click, whichever branch runs.
 */
package com.qihoo.haosou.minimal.fragment;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou._public.http.CookieMgr;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.json.HomeCardConf.BannerCard;
import com.qihoo.haosou.minimal.settings.AppSettings;
import com.qihoo.haosou.minimal.settings.SearchUrls;
import com.qihoo.haosou.msearchpublic.util.DeviceUtils;
import com.qihoo.haosou.msearchpublic.util.UrlUtils;

import java.util.Map;

class BannerCardClickListener implements View.OnClickListener {
    final HomePageFragment fragment;
    final BannerCard card;

    BannerCardClickListener(HomePageFragment fragment, BannerCard card) {
        this.fragment = fragment;
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        String url = card.getUrl();
        if (card.getId() == 2) {
            // Report the vendor ROM version if there is one, otherwise the device model
            String ui = DeviceUtils.getModel();
            String miuiVersion = DeviceUtils.getSystemProperty("ro.miui.ui.version.name");
            String emuiVersion = DeviceUtils.getSystemProperty("ro.build.version.emui");
            String smartisanVersion = DeviceUtils.getSystemProperty("ro.smartisan.version");
            if (!TextUtils.isEmpty(miuiVersion)) {
                ui = "miui/" + miuiVersion;
            } else if (!TextUtils.isEmpty(emuiVersion)) {
                ui = "emotionui/" + emuiVersion;
            } else if (!TextUtils.isEmpty(smartisanVersion)) {
                ui = "smartisan/" + smartisanVersion;
            }
            // One timestamp is stored on the fragment and then used both as ts and as input to
            // buildToken, so the ts value and the token in the URL always come from the same
            // moment.
            fragment.requestTime = System.currentTimeMillis();
            // The query is started with '?' unconditionally, so the card URL is expected to carry
            // no query of its own; a URL ending in /draw becomes
            // /draw?wid=…&ts=…&tk=…&src=mso_banner&uiver=… with the ROM or model tag last.
            url += "?wid=" + fragment.getWid() + "&ts=" + fragment.requestTime + "&tk=" + fragment.buildToken(fragment.requestTime, "search_choujiang") + "&src=mso_banner&uiver=" + ui;
            // The cz flag goes after uiver and only when the app setting says so.
            if (AppSettings.isChongzhiTip()) {
                url += "&cz=yes";
            }
            Intent intent = new Intent("com.qihoo.haosou.minimal.activity.WebViewActivity");
            intent.putExtra("url", url);
            intent.putExtra("hideTitle", true);
            intent.putExtra("webviewGoBack", true);
            // Cookies are written before the activity starts, so they are already in place when
            // the page loads; a null map just skips this and the page still opens.
            Map<String, String> cookiesMap = SearchUrls.getEncryptedWParams(fragment.getWid());
            if (cookiesMap != null) {
                CookieMgr.setCookies(fragment.getActivity(), "so.com", cookiesMap);
            }
            fragment.startActivity(intent);
        } else if (UrlUtils.isUrl(url)) {
            url += UrlCount.getCardClickParam(String.valueOf(-100), "title", "title");
            // The URL goes out through LocalBroadcastManager, so only receivers in this app that
            // registered for this action get it.
            Intent intent = new Intent("msearch_action_start_url");
            intent.putExtra("extra_load_url", url);
            LocalBroadcastManager.getInstance(QihooApplication.getInstance()).sendBroadcast(intent);
        }
        UrlCount.functionCount(UrlCount.FunctionCount.HomeBanner);
    }
}
