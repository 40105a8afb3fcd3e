/*
 * Hands callers an IBarcodeDecoder. It wraps the given decoder, or a new BarcodeDecoder when that
 * is null, and getDecoder falls back to DummyDecoder if the field is null. Static helpers build a
 * DexClassLoader over a jar path and then load a named class through it. Each keeps its result in
 * a static field and runs only on its first call, so loadDex must come before loadClass.
 */
package com.qihoo360.barcode.libs;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import dalvik.system.DexClassLoader;

public final class BarcodeDecodeLoader {
	
	private static final boolean USE_DEX = false;
	
	public static final String DEX = "qbced.jar";
	public static final String CLS = "com.qihoo360.barcode.libs.BarcodeDecoder";
	
	// Configuration datas.
	public static boolean mInit = false;
	public static boolean mInitDone = false;
	
	public static Object mInitLock = new Object();
	
	// Private datas.
	private static final String TAG = "BARCODE.BarcodeDecodeMgr";
	
	private static DexClassLoader mLoader = null;
	private static Class<?> mClass = null;
	
	private static boolean mLoaderDone = false;
	private static boolean mClassDone = false;
	
	// Interface datas.
	public IBarcodeDecoder mDecoder;
	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public static final synchronized boolean loadClass(ClassLoader loader, String cls) {
		// Below API 14 it returns false without touching any state.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return false;
		}
		
		if (!mClassDone) {
			// The flag is set before trying, so a failed load is never retried and later calls
			// return the first outcome.
			mClassDone = true;
			
			try {
				// This uses mLoader from loadDex; if that is still null, the call throws inside
				// the try and mClass stays null.
				mClass = mLoader.loadClass(cls);
			} catch (Throwable e) {}
		}
		
		return mClass != null;
	}
	
	public static final synchronized boolean loadDex(Context context, ClassLoader loader, String dex) {
		if (!mLoaderDone) {
			mLoaderDone = true;
			
			try {
				// Optimized dex goes to the app's files directory, no native library path is
				// given, and the given loader becomes the parent.
				mLoader = new DexClassLoader(dex, context.getFilesDir().getPath(), null, loader);
			} catch (Throwable e) {}
		}
		
		return mLoader != null;
	}
	
	private static final Object createInstance() {
		Object obj = null;

		if (mClass != null) {
			try {
				obj = mClass.newInstance();
			} catch (Throwable e) {}
		}
		
		return obj;
	}

	public static final void dump(Object obj) {}
	
	public static final boolean init(Context context, ClassLoader loader) {
		// It returns true without doing any setup.
		return true;
	}
	
	public BarcodeDecodeLoader(IBarcodeDecoder decoder) {
		mDecoder = decoder != null ? decoder : new BarcodeDecoder();
	}
	
	public IBarcodeDecoder getDecoder() {
		// mDecoder is public and can be set to null after construction, so a non-decoding fallback
		// is returned then.
		return mDecoder != null ? mDecoder : new DummyDecoder(this);
	}
 }
