/*
 * Base button that applies a shared default text size unless the layout gives textSize; subclasses
 * add colours and backgrounds.
 */
package com.qihoo360.mobilesafe.barcode.ui.common.btn;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import com.qihoo360.mobilesafe.barcode.common.R;

class CustomBtn extends Button {
    // set when the layout gives its own textSize, so the default size is not applied
    private boolean mDefineTextSize;

    public CustomBtn(Context context) {
        super(context);
        this.init();
    }

    /**
     * Unit 0 is pixels, matching getDimension's pixel result; the one-argument constructor never
     * sets the flag, so it always gets the default.
     */
    private void init() {
        if(!this.mDefineTextSize) {
            this.setTextSize(0, this.getResources().getDimension(R.dimen.common_font_size_d));
            return;
        }

    }

    public CustomBtn(Context context, AttributeSet set) {
        super(context, set);
        if(set != null) {
            int i = 0;

            int attributeCount;
            // The flag must be set before init runs, so every attribute name is checked first.
            for(attributeCount = set.getAttributeCount(); i < attributeCount; ++i) {
                String attributeName = set.getAttributeName(i);
                if(!TextUtils.isEmpty(attributeName) && attributeName.equals("textSize")) {
                    this.mDefineTextSize = true;
                }
            }
        }

        this.init();
    }
}
