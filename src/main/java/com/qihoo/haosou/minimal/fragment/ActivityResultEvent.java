/*
 * Packs an activity result, meaning the request code, result code and returned intent, together
 * with the receiving fragment into one FragmentData event filled by its constructor.
 */
package com.qihoo.haosou.minimal.fragment;

import android.content.Intent;

public class ActivityResultEvent extends FragmentData {
    final BaseFragment fragment3;
    public int requestCode;
    public int resultCode;
    public Intent data;

    public ActivityResultEvent(BaseFragment fragment, int requestCode, int resultCode, Intent data) {
        super(fragment);
        this.fragment3 = fragment;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
