/*
 * Receives the asynchronous hot-words download for HotWordsManager. A reply that parses replaces
 * the manager's shared in-memory list, is cached as raw JSON in preferences and is reported with
 * isDefault false; an empty, unparsable or failed reply instead reports the manager's fallback
 * list with isDefault true.
 */
package com.qihoo.haosou.minimal.receivers;

import android.text.TextUtils;

import com.qihoo.haosou.core.callback.BaseRequestCallback;
import com.qihoo.haosou.minimal.bean.NewsBean;

import java.util.List;

class HotWordsCallback extends BaseRequestCallback {
    final HotWordsManager manager;

    HotWordsCallback(HotWordsManager hotWordsManager) {
        super();
        this.manager = hotWordsManager;
    }

    @Override
    public void onSuccess(Object result) {
        // Casts straight to String, so a reply of any other type throws here instead of reaching
        // the fallback below.
        onHotWords((String) result);
    }

    public void onHotWords(String json) {
        List list = null;
        if (!TextUtils.isEmpty(json)) {
            list = this.manager.parseHotWords(json);
        }
        // A null list means the reply was empty or failed to parse; only then does control fall
        // through to the fallback.
        if (list != null) {
            this.manager.hotWords.clear();
            this.manager.hotWords.addAll(list);
            // The raw JSON is stored only after a successful parse, so getHotWords can later
            // rebuild the list from it.
            this.manager.prefs.edit().putString("HOTS_JSON", json).commit();
            if (this.manager.listener != null) {
                this.manager.listener.onHotWordsResult(false, this.manager.hotWords);
                return;
            }
            return;
        }
        // getHotWords returns the in-memory list if filled, else the list from the stored JSON,
        // else the built-in default.
        final List<NewsBean> cachedList = this.manager.getHotWords();
        if (this.manager.listener != null) {
            this.manager.listener.onHotWordsResult(true, cachedList);
        }
    }

    @Override
    public void onFailure(Throwable error, int errorCode, String message) {
        List<NewsBean> cachedList = this.manager.getHotWords();
        if (this.manager.listener != null) {
            this.manager.listener.onHotWordsResult(true, cachedList);
        }
    }
}
