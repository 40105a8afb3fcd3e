package com.qihoo.haosou.minimal.view.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.core.view.EditViewWithPasteAction;

/**
 * Reads every field in order and passes the texts to the callback; an empty field is also
 * reported with a toast, and the callback decides what to do with it.
 */
class InputConfirmListener implements DialogInterface.OnClickListener {
    final InputDialogBuilder builder;
    final LinearLayout layout;

    InputConfirmListener(InputDialogBuilder builder, LinearLayout layout) {
        this.builder = builder;
        this.layout = layout;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every child of the layout must be an EditViewWithPasteAction, or the cast below fails.
        String values[] = new String[layout.getChildCount()];
        for (int i = 0; i < layout.getChildCount(); i++) {
            values[i] = ((EditViewWithPasteAction) layout.getChildAt(i)).getText().toString();
            if (TextUtils.isEmpty(values[i])) {
                // The dialog still dismisses after this toast, because EnsureClickListener
                // dismisses once onClick returns, and the entered text is lost.
                Toast.makeText(builder.context, R.string.input_can_not_be_null, Toast.LENGTH_SHORT).show();
            }
        }
        if (builder.callback != null) {
            builder.callback.onInputConfirmed(values);
        }
    }
}
