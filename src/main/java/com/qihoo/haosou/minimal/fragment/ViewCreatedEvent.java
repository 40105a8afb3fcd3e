package com.qihoo.haosou.minimal.fragment;

import android.os.Bundle;
import android.view.View;

/**
 * Event posted when the fragment's view is created; carries the view and a bundle, either may be null.
 */
public class ViewCreatedEvent extends FragmentData {
	final BaseFragment owner7;
	public View view;
	public Bundle bundle;

	public ViewCreatedEvent(BaseFragment baseFragment, View view, Bundle bundle) {
		super(baseFragment);
		owner7 = baseFragment;
		this.view = view;
		this.bundle = bundle;
	}
}
