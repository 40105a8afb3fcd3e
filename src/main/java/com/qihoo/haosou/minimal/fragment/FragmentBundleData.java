package com.qihoo.haosou.minimal.fragment;

import android.os.Bundle;

/**
 * Fragment record that also carries a bundle, which may be null.
 */
public class FragmentBundleData extends FragmentData {
	final BaseFragment owner8;
	public Bundle bundle;

	public FragmentBundleData(BaseFragment baseFragment, Bundle bundle) {
		super(baseFragment);
		owner8 = baseFragment;
		this.bundle = bundle;
	}
}
