/*
 * Signals that the fragment started; it carries nothing beyond the fragment itself.
 */
package com.qihoo.haosou.minimal.fragment;

public class StartEvent extends FragmentData {
    public StartEvent(BaseFragment fragment) {
        super(fragment);
    }
}
