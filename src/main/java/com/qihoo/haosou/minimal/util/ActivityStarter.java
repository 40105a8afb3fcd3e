package com.qihoo.haosou.minimal.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Builds and sends an explicit intent: new ActivityStarter(ctx).to(Target.class).putExtra(k, v)
 * .start(). A context that is not an Activity gets FLAG_ACTIVITY_NEW_TASK, which Android needs to
 * start an activity from it.
 */
public class ActivityStarter {
    private final Context context;
    private final Intent intent = new Intent();

    public ActivityStarter(Context context) {
        this.context = context;
    }

    public ActivityStarter to(Class<?> target) {
        intent.setClass(context, target);
        return this;
    }

    public ActivityStarter setTarget(Class<?> target) {
        return to(target);
    }

    public ActivityStarter setTargetClass(Class<?> target) {
        return to(target);
    }

    public ActivityStarter putExtra(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public ActivityStarter extra(String key, String value) {
        return putExtra(key, value);
    }

    public ActivityStarter flags(int flags) {
        intent.addFlags(flags);
        return this;
    }

    public void start() {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
