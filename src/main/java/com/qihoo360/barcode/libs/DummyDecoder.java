/*
 * Implements IBarcodeDecoder without decoding anything: setType is ignored and every decode
 * overload returns null, whatever the input. BarcodeDecodeLoader.getDecoder hands out one of these
 * when its decoder field is null, so callers still get an object to call.
 */
package com.qihoo360.barcode.libs;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import java.io.File;

class DummyDecoder implements IBarcodeDecoder {
	
	final BarcodeDecodeLoader loader;
	
	DummyDecoder(BarcodeDecodeLoader loader) {
		this.loader = loader;
	}

	@Override
	public void setType(int type) {}

	@Override
	public IBarcodeInfo decode(Context context, File file) {
		// Callers must already handle null here, because BarcodeDecoder also returns null when
		// nothing is found.
		return null;
	}

	@Override
	public IBarcodeInfo decode(File file, int width, int height) {
		return null;
	}
	
	@Override
	public IBarcodeInfo decode(Context context, ContentResolver resolver, Uri uri) {
		return null;
	}

	@Override
	public IBarcodeInfo decode(ContentResolver resolver, Uri uri, int width, int height) {
		return null;
	}

	@Override
	public IBarcodeInfo decode(Bitmap bitmap) {
		return null;
	}

	@Override
	public IBarcodeInfo decode(byte[] data, int width, int height, Rect bound) {
		return null;
	}
}
