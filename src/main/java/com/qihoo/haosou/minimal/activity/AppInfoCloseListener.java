/*
 * Click listener that closes AppInfoActivity by finishing it, whichever view it is attached to.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;

class AppInfoCloseListener implements View.OnClickListener {
    final AppInfoActivity activity;

    AppInfoCloseListener( AppInfoActivity activity_) {
        super();
        activity = activity_;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
