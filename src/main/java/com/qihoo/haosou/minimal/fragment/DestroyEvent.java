/*
 * Signals that the fragment is being destroyed; it carries nothing beyond the fragment.
 */
package com.qihoo.haosou.minimal.fragment;

public class DestroyEvent extends FragmentData {
    public DestroyEvent(BaseFragment fragment) {
        super(fragment);
    }
}
