package com.qihoo.haosou.minimal.view.appcard;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * Shared base for cards; clear only drops registered observers.
 */
public abstract class ObservableBase {

	protected List<Observer> observers = new ArrayList<Observer>();
	protected String text = "";
	protected String hint = "";


	public void clear() {
		observers.clear();
	}
}
