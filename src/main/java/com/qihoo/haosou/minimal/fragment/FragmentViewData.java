package com.qihoo.haosou.minimal.fragment;

import android.os.Bundle;
import android.view.View;

/**
 * Fragment record that also carries a view and a bundle; either may be null.
 */
public class FragmentViewData extends FragmentData {
	final BaseFragment owner7;
	public View view;
	public Bundle bundle;

	public FragmentViewData(BaseFragment baseFragment, View view, Bundle bundle) {
		super(baseFragment);
		owner7 = baseFragment;
		this.view = view;
		this.bundle = bundle;
	}
}
