/*
 * Inflates the shared title bar into this frame; its back image finishes the hosting activity and
 * setTitle fills the title text view.
 */
package com.qihoo360.mobilesafe.barcode.ui.common.layout;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qihoo360.mobilesafe.barcode.common.R;

/**
 * Title bar of the common screens (layout common_title_bar): a back button that closes the
 * hosting activity and a title.
 */
public class CommonTitleBar extends FrameLayout {

    private final TextView mTitle;

    public CommonTitleBar(final Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.common_title_bar, this);
        mTitle = (TextView) findViewById(R.id.common_txt_title);
        findViewById(R.id.common_img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context can be finished, so with any other context, such as an
                // application context, the back button does nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }
}
