/*
 * Holds an Activity reference and a name together with the BaseActivity that created the entry,
 * and is the base class for the event and result classes in this package.
 */
package com.qihoo.haosou.minimal.activity;

import android.app.Activity;

public class ActivityEntry {
    final BaseActivity owner;
    public Activity activity;
    public String name;

    public ActivityEntry(BaseActivity owner_) {
        super();
        owner = owner_;
    }
}
