/*
 * Callback told when cached password data has been updated.
 */
package com.qihoo.freewifi.plugin.wifi;

public abstract interface ChangeListener {
	public abstract void onChanged();
}
