/*
 * Decodes barcodes with ZXing from image files, content URIs, bitmaps or raw YUV camera frames.
 * Each input is turned into a LuminanceSource. Files and URIs are first loaded as RGB_565 bitmaps
 * scaled to a bound, copied into an int pixel array, and recycled. The private
 * decode(LuminanceSource) then picks one of three prebuilt readers by the type set through
 * setType. Load failures, unknown types and decode misses all end as null.
 */
package com.qihoo360.barcode.libs;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.qihoo360.barcode.libs.inner.BarcodeInfo;
import com.qihoo360.barcode.libs.utils.ImageUtils;

import java.io.File;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;

public class BarcodeDecoder implements IBarcodeDecoder {
	
	// 1: 一维码, 2: 二维码, 3: 全部
	private int mDT = 2;
	
	/**
	 * The three readers differ only in hints: mTwoD takes the 2D formats in c0, mOneD takes just
	 * EAN_13, and mAllD has no hints.
	 */
	private final MultiFormatReader mTwoD;
	private final MultiFormatReader mOneD;
	private final MultiFormatReader mAllD;
	
	public BarcodeDecoder() {
		Collection<BarcodeFormat> c0 = new HashSet<BarcodeFormat>();
		{
			c0.add(BarcodeFormat.QR_CODE);
			c0.add(BarcodeFormat.DATA_MATRIX);
			c0.add(BarcodeFormat.AZTEC);
			c0.add(BarcodeFormat.PDF_417);
			c0.add(BarcodeFormat.MAXICODE);
		}
		
		Map<DecodeHintType, Object> h0 = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		h0.put(DecodeHintType.POSSIBLE_FORMATS, c0);
		
		mTwoD = new MultiFormatReader();
		mTwoD.setHints(h0);
		
		Collection<BarcodeFormat> c1 = new HashSet<BarcodeFormat>();
		{
			c1.add(BarcodeFormat.EAN_13);
		}

		// 与 mTwoD 共用同一个 hints map
		Map<DecodeHintType, Object> h1 = h0;
		h1.put(DecodeHintType.POSSIBLE_FORMATS, c1);
		
		mOneD = new MultiFormatReader();
		mOneD.setHints(h1);
		
		mAllD = new MultiFormatReader();
		// With null hints, MultiFormatReader tries its default set of formats.
		mAllD.setHints(null);
	}

	@Override
	public void setType(int type) {
		// Only 1, 2 and 3 select a reader; any other value makes every later decode return null.
		mDT = type;
	}

	@Override
	public IBarcodeInfo decode(Context context, File file) {
		// The same screen-based bound is used for both width and height.
		final int size = calcImageLimit(context);
		return decode(file, size, size);
	}

	@Override
	public IBarcodeInfo decode(File file, int width, int height) {
		String path = null;
		
		try {
			path = file.getCanonicalPath();
		} catch (Throwable e) {
			// If the path cannot be resolved, the image is never loaded.
			return null;
		}
		
		return decode(createSource(path, width, height, Bitmap.Config.RGB_565));
	}

	@Override
	public IBarcodeInfo decode(Context context, ContentResolver resolver, Uri uri) {
		final int size = calcImageLimit(context);
		return decode(resolver, uri, size, size);
	}
	
	@Override
	public IBarcodeInfo decode(ContentResolver resolver, Uri uri, int width, int height) {
		return decode(createSource(resolver, uri, width, height, Bitmap.Config.RGB_565));
	}

	@Override
	public IBarcodeInfo decode(Bitmap bitmap) {
		return decode(createSource(bitmap));
	}

	@Override
	public IBarcodeInfo decode(byte[] data, int width, int height, Rect bound) {
		final LuminanceSource source = createSource(data, width, height, bound);
		// The first try reads the YUV crop directly.
		BarcodeInfo info = decode(source);
		
		// On a miss, it tries once more on an RGBLuminanceSource copied from the same crop.
		if (info == null) {
			info = decode(createSource(source));
		}
		
		return info;
	}
	
	private final RGBLuminanceSource createSource(LuminanceSource source) {
		// Each luminance byte becomes an opaque grey pixel, so the copy reads the same values.
		final int w = source.getWidth();
		final int h = source.getHeight();
		// getMatrix returns just the cropped w*h luminance bytes, row by row.
		final byte[] matrix = source.getMatrix();
		final int[] pixels = new int[w * h];
		
		for (int i = 0; i < pixels.length; i++) {
			// For example, the byte 0x80 masked to 128 times 0x010101 gives 0x808080, and with
			// full alpha that becomes 0xFF808080.
			pixels[i] = 0xFF000000 | ((matrix[i] & 0xFF) * 0x010101);
		}
		
		return new RGBLuminanceSource(w, h, pixels);
	}
	
	/**
	 * The longer screen side is clamped to 512–1024, so the 512 start value is always overwritten.
	 * A 720x1280 screen gives 1024, and 480x320 gives 512.
	 */
	private static final int calcImageLimit(Context context) {
		int size = 512;
		DisplayMetrics m = context.getResources().getDisplayMetrics();
		
		size = m.widthPixels >= m.heightPixels ? m.widthPixels : m.heightPixels;
		if (size < 512) {
			size = 512;
		} else {
			if (size > 1024) {
				size = 1024;
			}
		}
		
		return size;
	}
	
	private final RGBLuminanceSource createSource(String path, int width, int height, Bitmap.Config config) {
		RGBLuminanceSource source = null;
	    Bitmap bitmap = ImageUtils.loadImageLocal(path, width, height, config);
	    
	    if (bitmap != null) {
	    	source = createSource(bitmap);
	    	// Recycling right away is possible because the source already holds its own pixel
	    	// array.
	    	bitmap.recycle();
	    }
	    
	    return source;
	}
	
	private final RGBLuminanceSource createSource(ContentResolver resolver, Uri uri, int width, int height, Bitmap.Config config) {
		RGBLuminanceSource source = null;
	    Bitmap bitmap = ImageUtils.loadImageLocal(resolver, uri, width, height, config);
	    
	    if (bitmap != null) {
	    	source = createSource(bitmap);
	    	bitmap.recycle();
	    }
	    
	    return source;
	}
	
	private final LuminanceSource createSource(byte[] data, int width, int height, Rect bound) {
	    // The crop rectangle must lie inside width by height, or the library constructor throws,
	    // and this path does not catch that.
	    return new PlanarYUVLuminanceSource(data, width, height, bound.left, bound.top, bound.width(), bound.height(), false);
	}
	
	private final RGBLuminanceSource createSource(Bitmap bitmap) {
	    RGBLuminanceSource source = null;
		final int w = bitmap.getWidth();
	    final int h = bitmap.getHeight();
	    
	    // A zero-sized bitmap gives a null source instead of an empty array.
	    if (w > 0 && h > 0) {
	    	final int[] pixels = new int[w * h];
	    	
	    	// A stride of w copies every row tightly, as ARGB ints.
	    	bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
	    	
	    	source = new RGBLuminanceSource(w, h, pixels);
	    }
	    
	    return source;
	}

	private final BarcodeInfo decode(LuminanceSource source) {
		BarcodeInfo info = null;
		MultiFormatReader reader = null;
	    final int type = mDT;	    
	    
	    // 1 picks the EAN_13 reader, 2 the 2D reader and 3 the unrestricted reader.
	    switch (type) {
	    case 1:
	    	reader = mOneD;
	    	break;
	    case 2:
	    	reader = mTwoD;
	    	break;
	    case 3:
	    	reader = mAllD;
	    	break;
	    default:
	    	break;
	    }
	    
	    if (reader != null) {

			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		    Result result = null;
			
			try {
				// Every exception is swallowed, so a miss or a failure leaves result null.
				result = reader.decodeWithState(bitmap);
			} catch (NotFoundException e) {
			} catch (ReaderException e) {
			} catch (Throwable e) {
			}
			
			try {
				// The readers are fields used again on each call, so their state is cleared after
				// every attempt, even a failed one.
				reader.reset();
			} catch (Throwable e) {}
			
			if (result != null) {
				info = new BarcodeInfo(result);
			}
	    }

		return info;
	}
}
