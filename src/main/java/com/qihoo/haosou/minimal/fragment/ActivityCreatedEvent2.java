package com.qihoo.haosou.minimal.fragment;

/**
 * Event posted once the host activity is created; carries only the fragment.
 */
public class ActivityCreatedEvent2 extends FragmentData {
    public ActivityCreatedEvent2(BaseFragment fragment) {
        super(fragment);
    }
}
