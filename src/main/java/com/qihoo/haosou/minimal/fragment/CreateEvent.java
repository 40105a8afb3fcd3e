/*
 * Pairs a fragment with the saved-state Bundle given at its creation, for event subscribers.
 */
package com.qihoo.haosou.minimal.fragment;

import android.os.Bundle;

public class CreateEvent extends FragmentData {
    public Bundle savedState;

    public CreateEvent(BaseFragment fragment, Bundle savedState) {
        super(fragment);
        this.savedState = savedState;
    }
}
