/*
 * Confirm-button handler of the clean-history dialog: it runs the dialog view's cleanChecked, then
 * shows a success toast only when the view's hasCleanChecked returns true.
 */
package com.qihoo.haosou.minimal.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.view.dialog.CleanHistoryView;

class CleanHistoryConfirmListener implements android.content.DialogInterface.OnClickListener {
   final CleanHistoryView dialog;
   final SettingsCleanHistoryClickListener parent;

   CleanHistoryConfirmListener(SettingsCleanHistoryClickListener parent, CleanHistoryView dialog) {
      this.parent = parent;
      this.dialog = dialog;
   }

   public void onClick(DialogInterface dialog, int which) {
      this.dialog.cleanChecked();
      if(this.dialog.hasCleanChecked()) {
         // The toast takes its context from the parent listener's activity; duration 0 equals
         // Toast.LENGTH_SHORT.
         Toast.makeText(this.parent.activity, R.string.dialog_clean_his_success, 0).show();
      }

   }
}
