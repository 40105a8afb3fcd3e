/*
 * Signals that the fragment resumed; it carries nothing beyond the fragment itself.
 */
package com.qihoo.haosou.minimal.fragment;

public class ResumeEvent extends FragmentData {
    public ResumeEvent(BaseFragment fragment) {
        super(fragment);
    }
}
