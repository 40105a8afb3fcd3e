package com.qihoo360.mobilesafe.barcode.ui.common.divider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base of the divider widgets: a LinearLayout whose orientation tells which way the divider
 * runs; subclasses add the lines.
 */
public class CustomDivider extends LinearLayout {

    public CustomDivider(Context context) {
        super(context);
    }

    public CustomDivider(Context context, int defStyle) {
        super(context, null, defStyle);
    }

    public CustomDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
