/*
 * Click listener that closes DownloadActivity by finishing it, whichever view it is attached to.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;

class DownloadCloseListener implements View.OnClickListener {
    final DownloadActivity activity;

    DownloadCloseListener( DownloadActivity activity_) {
        super();
        activity = activity_;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
