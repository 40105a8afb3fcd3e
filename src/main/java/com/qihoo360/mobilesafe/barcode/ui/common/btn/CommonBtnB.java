/*
 * Button styled with the B background, a text colour state list and a fixed drop shadow.
 */
package com.qihoo360.mobilesafe.barcode.ui.common.btn;

import android.content.Context;
import android.util.AttributeSet;

import com.qihoo360.mobilesafe.barcode.common.R;

public class CommonBtnB extends CustomBtn {

    public CommonBtnB(Context context) {
        super(context);
        this.initView();
    }

    /**
     * Runs after the superclass constructor, so it overrides layout-given text colour and
     * background.
     */
    private void initView() {
        this.setTextColor(this.getResources().getColorStateList(R.drawable.common_btn_a_txt_color));
        this.setShadowLayer(3.0F, 0.0F, 2.0F, 637534208);
        this.setBackgroundResource(R.drawable.common_btn_b);
    }

    public CommonBtnB(Context context, AttributeSet set) {
        super(context, set);
        this.initView();
    }
}
