/*
 * Last handler in the chain: it accepts every intent and sends the app to its home page through a
 * sticky NavAction.HOME, so it never declines.
 */
package com.qihoo.haosou.minimal.receivers;

import android.app.Activity;
import android.content.Intent;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.data.FragmentTab;
import com.qihoo.haosou.minimal.data.NavAction;
import com.qihoo.haosou.minimal.fragment.HomePageFragment;

class HomeIntentHandler implements IntentHandler {
    final IntentDispatcher dispatcher;

    HomeIntentHandler(IntentDispatcher intentDispatcher) {
        this.dispatcher = intentDispatcher;
    }

    @Override
    public boolean handle(Intent intent, Activity activity, boolean isNewTask) {
        // Both branches post HOME sticky, so a subscriber that registers later still receives it;
        // outside a new task the home fragment tab is also requested first, before HOME.
        if (isNewTask) {
            QEventBus.getEventBus().postSticky(NavAction.HOME);
        } else {
            QEventBus.getEventBus().post(new FragmentTab(HomePageFragment.class, false));
            QEventBus.getEventBus().postSticky(NavAction.HOME);
        }
        return true;
    }
}
