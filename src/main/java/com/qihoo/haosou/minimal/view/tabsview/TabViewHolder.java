package com.qihoo.haosou.minimal.view.tabsview;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds data for an individual tab.
 */
class TabViewHolder
{
    /**
     * Views for one tab row, cached in the row's tag.
     */
    TextView title;
    ImageView thumbnail;
    ImageView closeButton;
    int position;

}
