/*
 * Carries what a fragment receives when inflated from layout: the host activity, the attributes of
 * its layout tag, and the saved-state Bundle.
 */
package com.qihoo.haosou.minimal.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.AttributeSet;

public class InflateEvent extends FragmentData {
    public Activity activity;
    public AttributeSet attrs;
    public Bundle savedState;

    public InflateEvent(BaseFragment fragment, Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super(fragment);
        this.activity = activity;
        this.attrs = attrs;
        this.savedState = savedInstanceState;
    }
}
