/*
 * Holds a fragment and its tag, tied to the BaseFragment that created the holder.
 */
package com.qihoo.haosou.minimal.fragment;

import android.support.v4.app.Fragment;

public class FragmentData {
	public Fragment fragment;
	public String tag;
	final BaseFragment owner;

	public FragmentData(BaseFragment baseFragment) {
		owner = baseFragment;
	}
}
