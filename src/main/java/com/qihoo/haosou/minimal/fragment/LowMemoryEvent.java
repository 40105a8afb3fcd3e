package com.qihoo.haosou.minimal.fragment;

/**
 * Event posted when the system runs low on memory; carries only the fragment.
 */
public class LowMemoryEvent extends FragmentData {
    public LowMemoryEvent(BaseFragment fragment) {
        super(fragment);
    }
}
