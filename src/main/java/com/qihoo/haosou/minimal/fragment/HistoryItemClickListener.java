/*
 * Opens a tapped history entry in the browser activity. The bean is found by group and position,
 * with a null list or an index outside the list ignored. A src query parameter is read from the
 * URL-decoded address. The URL, the src when one was found and an intent_from_self marker are
 * passed to BrowserActivity.
 */
package com.qihoo.haosou.minimal.fragment;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.haosou.minimal.activity.BrowserActivity;
import com.qihoo.haosou.minimal.bean.HistorySearchBean;
import com.qihoo.haosou.minimal.util.ActivityStarter;
import com.qihoo.haosou.msearchpublic.util.Logger;
import com.qihoo.haosou.msearchpublic.util.UrlUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

class HistoryItemClickListener implements View.OnClickListener {
    final int group;
    final int position;
    final HistoryAdapter owner;

    HistoryItemClickListener(HistoryAdapter owner, int group, int position) {
        this.owner = owner;
        this.group = group;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        List<HistorySearchBean> group = owner.fragment.getListByType(this.group);
        if (group != null && position > -1 && position < group.size()) {
            HistorySearchBean hsb = group.get(position);
            if (hsb != null) {
                String url = hsb.url;
                String src = "";
                if (!TextUtils.isEmpty(url)) {
                    try {
                        // The whole URL is decoded before parsing, so a URL ending in
                        // ?q=a&src=home yields src 'home'; a malformed % sequence raises
                        // IllegalArgumentException, which is logged and leaves src empty.
                        Map<String, String> params = UrlUtils.parseQuery(URLDecoder.decode(url, "utf-8"));
                        if (params.containsKey("src")) {
                            src = params.get("src");
                        }
                    } catch (UnsupportedEncodingException e) {
                        Logger.logException(e);
                    } catch (IllegalArgumentException e) {
                        Logger.logException(e);
                    }
                }

                ActivityStarter starter = new ActivityStarter(owner.fragment.getActivity());
                // The original, undecoded url is passed on; an empty url is still passed and only
                // the src extra is skipped.
                starter.putExtra("url", url);
                if (!TextUtils.isEmpty(src)) {
                    starter.putExtra("src", src);
                }
                starter.putExtra("intent_from_where", "intent_from_self");
                starter.setTarget(BrowserActivity.class).start();
            }
        }
    }
}
