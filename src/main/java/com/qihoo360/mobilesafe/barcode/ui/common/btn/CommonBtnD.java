/*
 * Button styled with the D background and its matching text colour state list, with no shadow.
 */
package com.qihoo360.mobilesafe.barcode.ui.common.btn;

import android.content.Context;
import android.util.AttributeSet;

import com.qihoo360.mobilesafe.barcode.common.R;

public final class CommonBtnD extends CustomBtn {

    public CommonBtnD(Context context) {
        super(context);
        this.initView();
    }

    /**
     * Runs after the superclass constructor, so layout-given text colour and background are
     * overridden.
     */
    private void initView() {
        this.setTextColor(this.getResources().getColorStateList(R.drawable.common_btn_d_txt_color));
        this.setBackgroundResource(R.drawable.common_btn_d);
    }

    public CommonBtnD(Context context, AttributeSet set) {
        super(context, set);
        this.initView();
    }
}
