/*
 * Row-body click handler that opens its stored URL through UrlJumper only while the adapter's
 * cardType is "19"; for any other type the tap does nothing. The type is read at click time.
 */
package com.qihoo.haosou.minimal.view.card;

import android.view.View;

import com.qihoo.haosou.jump.UrlJumper;

class NovelItemClickListener implements View.OnClickListener {

    final NovelCardAdapter owner;
    final String url;

    NovelItemClickListener(NovelCardAdapter owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (owner.cardType.equals("19")) {
            new UrlJumper().openUrl(owner.context, url);
        }
    }
}
