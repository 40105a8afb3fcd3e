/*
 * Keeps the lite-browser entry points callers use, but both bodies are empty. Opening a URL does
 * nothing, and verifyUrl never calls the given callback.
 */
package com.qihoo360.barcode.imports;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import com.qihoo360.barcode.imports.litebrowser.CommonInfo;
import com.qihoo360.barcode.imports.litebrowser.ICallback;

import java.util.List;

public class BrowserLiteHelper {
	
	public static final void startBrowserLite(Context context, String url) {
	}
	
	public static final void verifyUrl(Context context, String url,
			List<Pair<String, String>> parameterList, Uri retrieveBackUri,
			CommonInfo commonInfo, ICallback callback) {
	}
}
