/*
 * Subclass of ActivityEntry that only keeps a second reference to the owning BaseActivity, so
 * subscribers can tell it apart by type.
 */
package com.qihoo.haosou.minimal.activity;

public class ActivityNotifyEvent extends ActivityEntry {
    final BaseActivity owner4;

    public ActivityNotifyEvent(BaseActivity owner_) {
        super(owner_);
        owner4 = owner_;
    }
}
