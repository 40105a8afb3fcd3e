/*
 * Runnable that, on each run, posts a new WebInfoEvent wrapping the held activity to the shared
 * QEventBus.
 */
package com.qihoo.haosou.minimal.activity;

import com.qihoo.haosou._public.eventbus.QEventBus;

class WebInfoPostEventRunnable implements Runnable {
   final SettingWebInfoActivity activity;

   WebInfoPostEventRunnable(SettingWebInfoActivity activity) {
      this.activity = activity;
   }

   public void run() {
      QEventBus.getEventBus().post(new WebInfoEvent(this.activity));
   }
}
