package com.qihoo.haosou.minimal.fragment;

/**
 * Event carrying a fragment's activity-result callback with request and result codes.
 */
public class ResultEvent extends FragmentData {
    public boolean enabled;
    public int requestCode;
    public int resultCode;

    /**
     * The boolean argument is stored as enabled, not as a result payload.
     */
    public ResultEvent(BaseFragment fragment, int requestCode, boolean data, int resultCode) {
        super(fragment);
        this.requestCode = requestCode;
        this.enabled = data;
        this.resultCode = resultCode;
    }
}
