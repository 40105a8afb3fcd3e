/*
 * Receives hot-words results; isDefault is true when the list comes from memory, cache or the
 * built-in default rather than a fresh download.
 */
package com.qihoo.haosou.minimal.receivers;

import com.qihoo.haosou.minimal.bean.NewsBean;

import java.util.List;

public interface HotWordsListener {
    void onHotWordsResult(boolean isDefault, List<NewsBean> results);
}
