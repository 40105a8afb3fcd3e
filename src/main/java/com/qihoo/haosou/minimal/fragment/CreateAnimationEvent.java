package com.qihoo.haosou.minimal.fragment;

/**
 * Event posted when the fragment creates an animation: requestCode holds the transit, enabled
 * whether it enters, and resultCode the next animation.
 */
public class CreateAnimationEvent extends FragmentData {
    public boolean enabled;
    public int requestCode;
    public int resultCode;

    /**
     * The boolean argument is stored as enabled, not as a result payload.
     */
    public CreateAnimationEvent(BaseFragment fragment, int requestCode, boolean data, int resultCode) {
        super(fragment);
        this.requestCode = requestCode;
        this.enabled = data;
        this.resultCode = resultCode;
    }
}
