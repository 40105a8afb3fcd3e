/*
 * Signals that the fragment paused; only the fragment itself is carried.
 */
package com.qihoo.haosou.minimal.fragment;

public class PauseEvent extends FragmentData {
    public PauseEvent(BaseFragment fragment) {
        super(fragment);
    }
}
