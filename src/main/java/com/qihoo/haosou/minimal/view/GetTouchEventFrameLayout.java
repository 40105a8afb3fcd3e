package com.qihoo.haosou.minimal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout of the browser's page and video layers.
 */
public class GetTouchEventFrameLayout extends FrameLayout {
    public GetTouchEventFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
