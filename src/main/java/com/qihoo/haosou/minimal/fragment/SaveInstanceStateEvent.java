/*
 * Passes the Bundle the fragment is saving its state into, so subscribers holding the event can
 * write into it as well.
 */
package com.qihoo.haosou.minimal.fragment;

import android.os.Bundle;

public class SaveInstanceStateEvent extends FragmentData {
    public Bundle savedState;

    public SaveInstanceStateEvent(BaseFragment fragment, Bundle bundle) {
        super(fragment);
        this.savedState = bundle;
    }
}
