/*
 * Signals that the fragment stopped; it carries nothing beyond the fragment itself.
 */
package com.qihoo.haosou.minimal.fragment;

public class StopEvent extends FragmentData {
    public StopEvent(BaseFragment fragment) {
        super(fragment);
    }
}
