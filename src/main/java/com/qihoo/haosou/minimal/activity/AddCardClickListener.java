/*
 * Click handler that passes every tap straight to AddCardActivity.handleBack, ignoring which view
 * was clicked.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;

class AddCardClickListener implements View.OnClickListener {
   final AddCardActivity activity;

   AddCardClickListener(AddCardActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.handleBack();
   }
}
