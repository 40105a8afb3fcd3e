/*
 * Opens a reader-button URL through UrlJumper with the adapter's context. Every newline character
 * is removed and surrounding whitespace is trimmed first, so a URL split across lines still opens
 * as one.
 */
package com.qihoo.haosou.minimal.view.card;

import android.view.View;

import com.qihoo.haosou.jump.UrlJumper;

class NovelIconClickListener implements View.OnClickListener {

    final NovelCardAdapter owner;
    final String url;

    NovelIconClickListener(NovelCardAdapter owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        new UrlJumper().openUrl(owner.context, url.replaceAll("\n", "").trim());
    }

}
