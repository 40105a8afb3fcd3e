/*
 * Event object that carries only a SettingWebInfoActivity reference; it is posted on QEventBus.
 */
package com.qihoo.haosou.minimal.activity;

class WebInfoEvent {
   final SettingWebInfoActivity activity;

   WebInfoEvent(SettingWebInfoActivity activity) {
      this.activity = activity;
   }
}
