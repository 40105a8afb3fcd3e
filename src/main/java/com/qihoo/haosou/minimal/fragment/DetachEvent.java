package com.qihoo.haosou.minimal.fragment;

/**
 * Event posted when the fragment detaches.
 */
public class DetachEvent extends FragmentData {
    public DetachEvent(BaseFragment fragment) {
        super(fragment);
    }
}
