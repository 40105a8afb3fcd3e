/*
 * Builds the barcode settings screen as a support-library fragment. onCreateView inflates the
 * settings layout, runs the title-bar and view setup, and returns the root view that the private
 * findViewById then searches. The other private helpers forward Activity-style calls such as
 * finish, getWindow and getSystemService to the hosting activity, so most of them need the
 * fragment to be attached.
 */
package com.qihoo360.barcode.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.qihoo360.barcode.ui.model.BarcodePreference;
import com.qihoo360.saoma.R;

public class SettingFragment extends Fragment {

    /**
     * Root of the inflated layout, set in onCreateView, so findViewById works only after that
     * call.
     */
    private View mFragmentView;

    private final View findViewById(int resId) {
        return mFragmentView.findViewById(resId);
    }

    private final LayoutInflater getLayoutInflater() {
        return getActivity().getLayoutInflater();
    }

    public final Intent getIntent() {
        return getActivity().getIntent();
    }

    private final void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private final Context getApplicationContext() {
        return getActivity().getApplicationContext();
    }

    private final void runOnUiThread(Runnable r) {
        getActivity().runOnUiThread(r);
    }

    private final Window getWindow() {

        return getActivity().getWindow();
    }

    private final Object getSystemService(String name) {
        return getActivity().getSystemService(name);
    }

    private final boolean isFinishing() {
        // A detached fragment counts as finishing, so callers can treat a missing activity like
        // one that is already closing.
        return getActivity() == null ? true : getActivity().isFinishing();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFragmentView= getLayoutInflater().inflate(R.layout.barcode_settings_activity, container, false);

        initTitleBar();
        initViews();
        return mFragmentView;
    }


    private final void initTitleBar() {
    }

    private final void initViews() {
        findViewById(R.id.barcode_camera_switch);
        BarcodePreference.isCameraMonitorEnabled(getActivity());
    }
}
