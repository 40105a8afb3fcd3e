package com.qihoo360.mobilesafe.barcode.ui.common.checkbox;

import android.view.View;

/**
 * A two-state control of the common widgets (switch button, check box row) that reports its
 * changes to one listener.
 */
public interface ICustomCheckBox {

    interface OnCheckChangedListener {
        void onCheckChanged(View view, boolean isChecked);
    }

    void setChecked(boolean checked);

    boolean isChecked();

    void toggle();

    void setOnCheckedChangedListener(OnCheckChangedListener listener);
}
