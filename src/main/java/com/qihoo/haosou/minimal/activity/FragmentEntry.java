/*
 * Records a fragment class and an integer index, together with the owning BaseActivity.
 */
package com.qihoo.haosou.minimal.activity;

import android.support.v4.app.Fragment;

class FragmentEntry {
    final BaseActivity owner;
    public Class<? extends Fragment> fragmentClass;
    public int index;

    /**
     * fragmentClass is accepted as a raw Class, so nothing checks at runtime that it is really a
     * Fragment subclass.
     */
    public FragmentEntry(BaseActivity owner_, Class fragmentClass, int index) {
        super();
        owner = owner_;
        this.fragmentClass = fragmentClass;
        this.index = index;
    }
}
