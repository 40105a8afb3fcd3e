/*
 * Click handler that flips a check box's state, so tapping a label wired to it toggles the box
 * just as tapping the box itself would.
 */
package com.qihoo.haosou.minimal.view.sugess.adapter;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxToggleListener implements View.OnClickListener {

    final ClearHistoryClickListener listener;
    final CheckBox checkBox;
    CheckBoxToggleListener(ClearHistoryClickListener listener, CheckBox checkBox) {
        this.listener = listener;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        checkBox.setChecked(!checkBox.isChecked());
    }
}
