/*
 * One step of the dispatch chain; returning true claims the intent and stops the handlers after
 * it.
 */
package com.qihoo.haosou.minimal.receivers;

import android.app.Activity;
import android.content.Intent;

public interface IntentHandler {
    boolean handle(Intent intent, Activity activity, boolean isNewTask);
}
