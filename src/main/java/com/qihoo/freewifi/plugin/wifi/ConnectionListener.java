/*
 * Receives an integer connection state and a plain update signal.
 */
package com.qihoo.freewifi.plugin.wifi;

public abstract interface ConnectionListener {
	public abstract void onStateChanged(int state);
	public abstract void onUpdate();
}
