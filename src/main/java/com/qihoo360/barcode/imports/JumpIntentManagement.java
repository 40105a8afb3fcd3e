/*
 * Takes a context and a jump value, then ignores both.
 */
package com.qihoo360.barcode.imports;

import android.content.Context;

/**
 * 用跳转管理类
 * **/
public class JumpIntentManagement {
	
	public JumpIntentManagement(Context context) {
	}

	public void setJumpValue(int jumpIntent) {}
}
