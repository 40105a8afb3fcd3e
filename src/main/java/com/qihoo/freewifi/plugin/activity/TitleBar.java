package com.qihoo.freewifi.plugin.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.freewifi.plugin.IdRes;

/**
 * The free-wifi screen's title bar (layout view_header): a back title on the left and a menu
 * icon on the right.
 */
public class TitleBar {
    private final View container;
    private final TextView title;
    private final ImageView rightIcon;

    TitleBar(View container) {
        this.container = container;
        this.title = (TextView) container.findViewById(IdRes.headerLeftTitle);
        this.rightIcon = (ImageView) container.findViewById(IdRes.headerRightIcon);
    }

    public View getContainer() {
        return container;
    }

    public TextView getTitle() {
        return title;
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }
}
