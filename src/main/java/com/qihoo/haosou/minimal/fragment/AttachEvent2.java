package com.qihoo.haosou.minimal.fragment;

/**
 * Event posted when the fragment attaches; carries only the fragment.
 */
public class AttachEvent2 extends FragmentData {
    public AttachEvent2(BaseFragment fragment) {
        super(fragment);
    }
}
