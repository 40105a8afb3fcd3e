/*
 * Chooses a BitmapFactory sample size so a decoded image fits within a target box, 512 by 512 by
 * default, and rounds it up to a power of two no larger than 4096.
 */
package com.qihoo360.barcode.libs.utils;

import android.graphics.BitmapFactory;

class BitmapUtil {
    public static final int REQUEST_WIDTH = 512;
    public static final int REQUEST_HEIGHT = 512;
    public static final int[] POWER2 = { 1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048, 4096 };
    
    public static int calculateInSampleSize(BitmapFactory.Options options) {
        return calculateInSampleSize(options, REQUEST_WIDTH, REQUEST_HEIGHT);
    }
    
    /**
     * Needs options.outWidth and options.outHeight, already filled by a bounds-only decode. A
     * non-positive target disables downsampling and returns 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, final int reqWidth, final int reqHeight) {
        if (reqWidth <= 0 || reqHeight <= 0) {
            return 1;
        }
        final int height = options.outHeight;
        final int width = options.outWidth;
        
        if (height <= reqHeight && width <= reqWidth) {
            return 1;
        }
        
        int sampleSize;
        // 比较宽高比（交叉相乘）
        if (height * reqWidth >= width * reqHeight) {
            // Ceiling division, for example a height of 3000 against 512 gives 3511 / 512 = 6.
            sampleSize = (height + reqHeight - 1) / reqHeight;
        } else {
            sampleSize = (width + reqWidth - 1) / reqWidth;
        }
        if (sampleSize < 1) {
            sampleSize = 1;
        }
        // Scanning from 2048 down, returns the next power of two at or above sampleSize. 6 first
        // exceeds 4, giving 8, while exactly 4 is kept as 4, and anything above 2048 gives 4096.
        for (int i = POWER2.length - 2; i >= 0; --i) {
            if (sampleSize > POWER2[i]) {
                return POWER2[i + 1];
            }
        }
        return sampleSize;
    }
}
