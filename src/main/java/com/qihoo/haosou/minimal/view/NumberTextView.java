/*
 * Text view that draws in a thin Roboto face loaded from the app assets; both constructors apply
 * it.
 */
package com.qihoo.haosou.minimal.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class NumberTextView extends TextView {
    /**
     * Shared by all instances, so the font file is read once per process.
     */
    private  static Typeface typeface;
    public NumberTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTypeface();
    }

    public NumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypeface();
    }

    public void initTypeface() {
        // Skipped in the layout editor's preview mode, where the asset font is not loaded.
        if(!isInEditMode()){
            if(typeface == null) {
                typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Thin.ttf");
            }
            setTypeface(typeface);
        }
    }
}
