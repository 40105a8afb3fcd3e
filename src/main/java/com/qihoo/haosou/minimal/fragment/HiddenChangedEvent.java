/*
 * Reports a change in the fragment's visibility; hidden is true when it became hidden.
 */
package com.qihoo.haosou.minimal.fragment;

public class HiddenChangedEvent extends FragmentData {
    public boolean hidden;

    public HiddenChangedEvent(BaseFragment fragment, boolean hidden) {
        super(fragment);
        this.hidden = hidden;
    }
}
