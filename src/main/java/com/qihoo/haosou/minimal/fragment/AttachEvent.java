/*
 * Pairs a fragment with the activity it was attached to, as a FragmentData event filled entirely
 * by its constructor.
 */
package com.qihoo.haosou.minimal.fragment;

import android.app.Activity;

public class AttachEvent extends FragmentData {
    final BaseFragment fragment4;
    public Activity activity;

    public AttachEvent(BaseFragment fragment, Activity object) {
        super(fragment);
        this.fragment4 = fragment;
        this.activity = object;
    }
}
