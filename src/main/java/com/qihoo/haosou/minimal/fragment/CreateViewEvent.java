/*
 * Carries the inflater and saved-state Bundle given when the fragment builds its view; of the
 * constructor's arguments, only these two and the fragment are stored on the event.
 */
package com.qihoo.haosou.minimal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class CreateViewEvent extends FragmentData {
    public LayoutInflater inflater;
    public Bundle savedState;

    public CreateViewEvent(BaseFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super(fragment);
        this.inflater = inflater;
        this.inflater = inflater;
        this.savedState = savedInstanceState;
    }
}
