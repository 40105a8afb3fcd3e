/*
 * Click handler that builds and shows the clean-history dialog. The dialog body is a
 * CleanHistoryView, the cancel button has no listener, and the clean button runs
 * CleanHistoryConfirmListener.
 */
package com.qihoo.haosou.minimal.activity;

import android.app.Activity;
import android.view.View;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.view.dialog.AlertDialogBuilder;
import com.qihoo.haosou.minimal.view.dialog.CleanHistoryView;

class SettingsCleanHistoryClickListener implements android.view.View.OnClickListener {
   final Activity activity;

   SettingsCleanHistoryClickListener(Activity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      CleanHistoryView clearDailogView = new CleanHistoryView(v.getContext());
      AlertDialogBuilder dialog = new AlertDialogBuilder(this.activity);
      dialog.setTitle(R.string.setting_clean_his);
      dialog.setCustomView(clearDailogView);
      dialog.setCancelButton(R.string.cancel, (android.content.DialogInterface.OnClickListener)null);
      // The confirm listener gets this listener, to reach the activity for its toast, and the
      // view, to run the clean.
      CleanHistoryConfirmListener clearParent = new CleanHistoryConfirmListener(this, clearDailogView);
      dialog.setEnsureButton(R.string.clean, clearParent);
      dialog.show();
   }
}
