/*
 * Pairs a Fragment subclass with a preload flag; both are stored exactly as passed, with no null
 * check.
 */
package com.qihoo.haosou.minimal.data;

import android.support.v4.app.Fragment;

public class FragmentTab {
    public Class<? extends Fragment> fragmentClass;
    public boolean preload;
    public FragmentTab(Class<? extends Fragment> fragmentClass, boolean preload) {
        this.fragmentClass = fragmentClass;
        this.preload = preload;
    }
}
