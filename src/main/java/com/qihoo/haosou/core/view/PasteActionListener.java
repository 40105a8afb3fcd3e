/*
 * Callback that EditViewWithPasteAction invokes when the user picks paste.
 */
package com.qihoo.haosou.core.view;

public interface PasteActionListener {
	abstract void onPaste();
}
