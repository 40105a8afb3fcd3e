/*
 * Carries the request code, result code and result Intent of one activity result, together with
 * the owning BaseActivity that ActivityEntry already stores.
 */
package com.qihoo.haosou.minimal.activity;

import android.content.Intent;

public class ActivityResult extends ActivityEntry {
    final BaseActivity owner2;
    public Intent data;
    public int requestCode;
    public int resultCode;

    public ActivityResult(BaseActivity owner_,final int requestCode, final int resultCode, final Intent data) {
        super(owner_);
        owner2 = owner_;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
