/*
 * Base for the script bridges: both setters do nothing unless overridden, and each subclass shown
 * returns true from canInject.
 */
package com.qihoo.haosou.minimal.jsInterface;

import android.content.Context;
import android.webkit.WebView;

public abstract class JsInterface {
	public void setContext(Context c) {
	}

	public void setWebview(WebView arg) {
	}

	public abstract boolean canInject();
}
