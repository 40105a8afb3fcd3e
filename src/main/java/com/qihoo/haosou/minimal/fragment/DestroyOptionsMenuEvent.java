package com.qihoo.haosou.minimal.fragment;

/**
 * Event posted when the fragment's options menu is destroyed; carries only the fragment.
 */
public class DestroyOptionsMenuEvent extends FragmentData {
    public DestroyOptionsMenuEvent(BaseFragment fragment) {
        super(fragment);
    }
}
