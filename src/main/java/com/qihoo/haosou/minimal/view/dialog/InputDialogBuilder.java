/*
 * Shows an alert with one editable line per value passed to setValues, each prefilled with its
 * value, and hands the edited texts to the callback in the same order. The fields sit in a
 * vertical layout that becomes the custom view of an AlertDialogBuilder. InputConfirmListener
 * reads them back from that layout when ensure is clicked.
 */
package com.qihoo.haosou.minimal.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.core.view.EditViewWithPasteAction;

public class InputDialogBuilder {
    Context context;
    private String title;
    private String values[];
    private AlertDialogBuilder dialogBuilder;
    InputCallback callback;

    public InputDialogBuilder(Context context) {
        this.context = context;
    }

    public InputDialogBuilder setTitle(int titleId) {
        this.title = context.getResources().getString(titleId);
        return this;
    }

    public InputDialogBuilder setValues(String... values) {
        this.values = new String[values.length];
        this.values = values;
        return this;
    }

    public InputDialogBuilder setCallback(InputCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * setValues must run first, since values is read here. For example, setValues("a", "b") gives
     * two fields and the callback gets two strings. Margins are in pixels. Cancel has no listener,
     * so it only dismisses.
     */
    public void show() {
        LinearLayout view = new LinearLayout(context);
        LayoutParams viewParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(viewParam);
        view.setGravity(Gravity.CENTER);
        view.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < values.length; i++) {
            EditViewWithPasteAction editText = new EditViewWithPasteAction(context);
            LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            param.setMargins(4, 18, 4, 18);
            editText.setSingleLine(true);
            editText.setLayoutParams(param);
            editText.setText(values[i]);
            view.addView(editText);
        }
        dialogBuilder = new AlertDialogBuilder(context);
        if (!TextUtils.isEmpty(title)) {
            dialogBuilder.setTitle(title);
        }
        dialogBuilder.setCustomView(view).setEnsureButton(R.string.ensure, new InputConfirmListener(this, view)).setCancelButton(R.string.cancel, null).show();
    }
}
