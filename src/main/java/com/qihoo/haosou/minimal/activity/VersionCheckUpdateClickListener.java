/*
 * Click handler that starts an update check. It sets the version activity's latestVersionPending
 * flag, calls PullDataManager's requestUpdate with false, and then shows the update_checking
 * toast.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.update.PullDataManager;
import com.qihoo.haosou.minimal.util.BrowserHelper;

class VersionCheckUpdateClickListener implements View.OnClickListener {
   final SettingVersionActivity activity;

   VersionCheckUpdateClickListener(SettingVersionActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.latestVersionPending = true;
      PullDataManager.getInstance().requestUpdate(false);
      BrowserHelper.showToast(this.activity, R.string.update_checking);
   }
}
