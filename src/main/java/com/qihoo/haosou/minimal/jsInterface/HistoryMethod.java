/*
 * Five named constants; GetMethod returns the constant whose ordinal equals index, or null when
 * none matches.
 */
package com.qihoo.haosou.minimal.jsInterface;

public enum HistoryMethod {
	back,
	forword,
	close,
	newwindow,
	go;
	public static HistoryMethod GetMethod(int index) {
		HistoryMethod method = null;
		for (HistoryMethod historyMethod : HistoryMethod.values()) {
			if (historyMethod.ordinal() == index) {
				method = historyMethod;
			}
		}
		return method;
	}
}
