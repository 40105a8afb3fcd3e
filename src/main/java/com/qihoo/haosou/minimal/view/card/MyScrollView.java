/*
 * A ScrollView with no added behaviour; its three constructors pass straight through, so it can be
 * built in code or inflated from XML.
 */
package com.qihoo.haosou.minimal.view.card;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView  extends ScrollView{

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
