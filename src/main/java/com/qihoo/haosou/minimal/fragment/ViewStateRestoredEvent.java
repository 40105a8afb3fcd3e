package com.qihoo.haosou.minimal.fragment;

import android.os.Bundle;

/**
 * Event posted when the fragment's saved view state is restored; carries a bundle, which may be null.
 */
public class ViewStateRestoredEvent extends FragmentData {
	final BaseFragment owner8;
	public Bundle bundle;

	public ViewStateRestoredEvent(BaseFragment baseFragment, Bundle bundle) {
		super(baseFragment);
		owner8 = baseFragment;
		this.bundle = bundle;
	}
}
