/*
 * Opens a confirmation dialog for clearing history when the clear control is clicked. It builds
 * the dialog body from a layout holding a check box and two labels. The check box label gets a
 * CheckBoxToggleListener, so tapping the text toggles the box. The same box goes to
 * ClearHistoryConfirmListener, which reads its state only when the ensure button is pressed.
 */
package com.qihoo.haosou.minimal.view.sugess.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.activity.QuickSearchActivity;
import com.qihoo.haosou.minimal.view.dialog.AlertDialogBuilder;

class ClearHistoryClickListener implements View.OnClickListener {

    final SuggestionAdapter adapter;

    ClearHistoryClickListener(SuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Activity activity;
        // In quick-search mode the adapter's context must be a QuickSearchActivity or the cast
        // fails; otherwise the dialog is hosted by whatever activity the application reports as
        // current.
        if(adapter.isQuickSearch)
            activity = (QuickSearchActivity) adapter.context;
        else
            activity = QihooApplication.getInstance().getCurrentActivity();

        View content = LayoutInflater.from(v.getContext()).inflate(R.layout.dialog_checkbox_content, null);
        final CheckBox checkbox = (CheckBox) content.findViewById(R.id.dialog_content_checkbox);
        // Reset to unchecked each time the dialog opens, so the extra clearing must be chosen
        // again on every use.
        checkbox.setChecked(false);
        TextView text = (TextView) content.findViewById(R.id.dialog_content_text);
        text.setText(v.getContext().getText(R.string.sug_clean_his));
        TextView checkboxText = (TextView) content.findViewById(R.id.dialog_content_checkbox_text);
        checkboxText.setText(v.getContext().getText(R.string.setting_clean_search_web_too));
        // The label toggles the box; the confirm listener reads the box, not the label.
        checkboxText.setOnClickListener(new CheckBoxToggleListener(this, checkbox));
        new AlertDialogBuilder(activity)
                .setTitle(R.string.alert)
                .setCustomView(content)
                .setCancelButton(R.string.cancel, null)
                .setEnsureButton(R.string.ensure, new ClearHistoryConfirmListener(this, checkbox))
                .show();
    }
}
