/*
 * Event that carries a fragment and the saved-state bundle it got at activity creation; the bundle
 * is kept in the field named arguments.
 */
package com.qihoo.haosou.minimal.fragment;

import android.os.Bundle;

public class ActivityCreatedEvent extends FragmentData {
    final BaseFragment fragment2;
    public Bundle arguments;

    public ActivityCreatedEvent(BaseFragment fragment, Bundle savedInstanceState) {
        super(fragment);
        this.fragment2 = fragment;
        this.arguments = savedInstanceState;
    }
}
