/*
 * Pairs an activity result code with its possibly null Intent data; both fields are public and
 * mutable.
 */
package com.qihoo.haosou.minimal.data;

import android.content.Intent;

public class ActivityResult {
    public int resultCode;
    public Intent data;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
