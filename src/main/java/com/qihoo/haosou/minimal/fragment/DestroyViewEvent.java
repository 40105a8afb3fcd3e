package com.qihoo.haosou.minimal.fragment;

/**
 * Event posted when the fragment's view is destroyed; carries only the fragment.
 */
public class DestroyViewEvent extends FragmentData {
    public DestroyViewEvent(BaseFragment fragment) {
        super(fragment);
    }
}
