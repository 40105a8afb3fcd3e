/*
 * Subclass of ActivityEntry that only keeps a second reference to the owning BaseActivity, so it
 * can be posted and matched as its own type.
 */
package com.qihoo.haosou.minimal.activity;

public class ActivityTickEvent extends ActivityEntry {
    final BaseActivity owner6;

    public ActivityTickEvent(BaseActivity owner_) {
        super(owner_);
        owner6 = owner_;
    }
}
