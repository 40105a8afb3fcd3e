/*
 * Holds a cancelled flag that CancelableHandler reads before processing messages.
 */
package com.qihoo.haosou.minimal.view.appcard;

public final class CancelToken {

	boolean cancelled;

	public CancelToken() {
	}
}
