/*
 * Owns one SearchActionReceiver, which is registered with the application's LocalBroadcastManager
 * between start and stop. The receiver calls back into parseFlags, handleSearchIntent and
 * handleLoadUrl, and uses the context field to start activities. Each search or URL request
 * becomes a ShowBrowserFragmentEvent followed by a sticky request on the default event bus.
 */
package com.qihoo.haosou.minimal.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.data.ShowBrowserFragmentEvent;
import com.qihoo.haosou.minimal.data.SearchParams;
import com.qihoo.haosou.minimal.data.SearchRequest;
import com.qihoo.haosou.minimal.view.searchview.OpenMode;
import com.qihoo.haosou.minimal.view.searchview.OpenTarget;
import com.qihoo.haosou.minimal.view.searchview.SearchType;
import com.qihoo.haosou.msearchpublic.util.Logger;

/**
 * 接收本地广播，转为搜索事件或启动对应页面
 */

public class SearchActionRouter {
    /**
     * Set by start and cleared by stop; the receiver starts activities through it, and the album
     * action also needs it to be an Activity.
     */
    Context context;

    private BroadcastReceiver receiver = new SearchActionReceiver(this);

    public void start(Context context) {
        this.context = context;
        registerActions();
    }

    public void stop() {
        context = null;

        // Unregisters from the same application-wide LocalBroadcastManager that registerActions
        // used.
        LocalBroadcastManager.getInstance(QihooApplication.getInstance())
                .unregisterReceiver(receiver);
    }

    private void registerActions() {
        IntentFilter filter = new IntentFilter(
                "com.qihoo.mobile.xuebahelp.CameraPickActivity");

        filter.addAction("msearch_action_start_search");
        filter.addAction("msearch_action_start_url");
        filter.addAction("cn.qihoo.mshaking.sdk.ShakingHomeActivity");
        filter.addAction("mearch_action_start_wantu_preview");
        filter.addAction("msearch_action_start_open_album");
        filter.addAction("msearch_action_start_wantu_prize");
        filter.addAction("com.qihoo.haosou.minimal.activity.WebViewActivity");

        LocalBroadcastManager.getInstance(QihooApplication.getInstance())
                .registerReceiver(receiver, filter);
    }

    // 解析形如 "0x10000000|0x4000000" 的十六进制标志
    int parseFlags(String flags) {
        int result = 0;

        if (!TextUtils.isEmpty(flags)) {
            String[] splitedFlags = flags.split("\\|");

            for (int i = 0; i < splitedFlags.length; ++i) {
                String flag = splitedFlags[i];
                // Each segment loses its 0x prefix and is ORed in as base 16, so
                // "0x10000000|0x4000000" gives 0x10000000 | 0x4000000 = 0x14000000. An empty
                // segment or a value above 0x7fffffff makes parseInt throw NumberFormatException.
                flag = flag.replace("0x", "");
                result |= Integer.parseInt(flag, 16);
            }
        }

        return result;
    }

    final void handleSearchIntent(Intent intent, String channelType) {
        try {
            SearchType type = SearchType.WebPage;
            String extraSearchUrl = intent.getStringExtra("extra_search_url");
            String extraSearchSrc = intent.getStringExtra("extra_search_src");

            // fromName gives the default. A non-empty channelType that exactly matches an enum
            // constant name then overrides it, and a non-matching one keeps the fromName result.
            SearchType ty = SearchType.fromName(channelType);

            if (!TextUtils.isEmpty(channelType)) {
                try {
                    ty = SearchType.valueOf(channelType);
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
            // ShowBrowserFragmentEvent is posted first so SearchEventHandler switches to BrowserFragment before
            // the sticky search parameters are read.
            QEventBus.getEventBus().post(new ShowBrowserFragmentEvent());
            // The type travels as its ordinal, with replace mode and the home target; any
            // exception in this method is swallowed without logging.
            QEventBus.getEventBus().postSticky(
                    new SearchParams(extraSearchUrl, extraSearchSrc, ty
                            .ordinal(), OpenMode.replace, OpenTarget.home));
        } catch (Exception e) {
        }

    }

    final void handleLoadUrl(String url) {
        // Uses the same two-step order as handleSearchIntent, but posts a SearchRequest that
        // carries only the URL.
        QEventBus.getEventBus().post(new ShowBrowserFragmentEvent());
        QEventBus.getEventBus().postSticky(
                new SearchRequest(url, OpenMode.replace, OpenTarget.home));
    }

}
