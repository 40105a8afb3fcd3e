/*
 * Subclass of ActivityEntry that only keeps a second reference to the owning BaseActivity, so it
 * can be posted and matched as its own type.
 */
package com.qihoo.haosou.minimal.activity;

public class ActivityStatusEvent extends ActivityEntry {
    final BaseActivity owner5;

    public ActivityStatusEvent(BaseActivity owner_) {
        super(owner_);
        owner5 = owner_;
    }
}
