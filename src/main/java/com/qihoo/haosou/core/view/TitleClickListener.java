/*
 * Forwards taps on a CardTitleView's title text to its current title callback, if any, passing
 * null instead of the tapped view.
 */
package com.qihoo.haosou.core.view;

import android.view.View;

class TitleClickListener implements View.OnClickListener{

    final CardTitleView titleView;

    TitleClickListener(CardTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        if(titleView.titleClickListener != null){
            titleView.titleClickListener.onClick(null);
        }
    }
}
