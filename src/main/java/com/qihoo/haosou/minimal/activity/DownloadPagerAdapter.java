/*
 * Pages the fragments held in DownloadActivity's fragments array, reading that array on every call
 * so the page count and each page follow its current contents, with position used directly as the
 * array index.
 */
package com.qihoo.haosou.minimal.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class DownloadPagerAdapter extends FragmentStatePagerAdapter {

    private final DownloadActivity activity;

    public DownloadPagerAdapter(DownloadActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments[position];
    }

    @Override
    public int getCount() {
        return activity.fragments.length;
    }
}
