/*
 * Decodes camera preview frames with ZXing. getBitmapReader builds a reusable MultiFormatReader,
 * and decodeBitmap crops the frame's luminance plane to a rectangle and makes one decode attempt
 * with that reader. A private helper turns the same cropped region into an ARGB Bitmap, converting
 * semi-planar YUV420 bytes to RGB with integer arithmetic.
 */
package com.qihoo360.barcode.libs;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

import org.json.JSONObject;

public class CompatibleDecoder {

    private static final String TAG = "BARCODE.CompatibleDecoder";

    public CompatibleDecoder() {
    }

    public MultiFormatReader getBitmapReader() {
        MultiFormatReader dr = new MultiFormatReader();
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        ResultPointCallback rp = new ResultPointCallback() {
            @Override
            public void foundPossibleResultPoint(ResultPoint point) {
            }
        };
        // Setting hints here, including a result-point callback that does nothing, configures the
        // reader once; decodeWithState reuses these hints on every later call.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, rp);
        dr.setHints(hints);
        return dr;
    }

    public JSONObject decodeBitmap(byte[] data, int w, int h, Rect scale, MultiFormatReader dr) {
        JSONObject ret = null;
        if (data != null) {
            // Only the Y bytes are read, the rectangle selects the crop, and false means no
            // horizontal flip. A rectangle outside w by h throws here, outside the try.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, w, h, scale.left, scale.top, scale.width(), scale.height(), false);
            if (source != null) {
                BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                try {
                    // Decode failures, such as no barcode being found, are caught below.
                    Result rawResult = dr.decodeWithState(binaryBitmap);
                } catch (Throwable t) {
                    // ignored
                } finally {
                    // reset runs after every attempt, whether or not a code was found, to clear
                    // the reader's per-decode state before the next frame.
                    dr.reset();
                }
            }
        }
        return ret;
    }

    private static final Bitmap buildBitmap(byte[] data, int w, int h, Rect scale) {
        // The output holds only the cropped region, e.g. a 200 by 100 rectangle needs 20000 ints.
        int[] rgb = new int[scale.width()*scale.height()];
        decodeYUV420SP(data, w, h, rgb, scale.left, scale.top, scale.width(), scale.height());
        return Bitmap.createBitmap(rgb, scale.width(), scale.height(), Bitmap.Config.ARGB_8888);
    }
    
    // Decode Y,U,V data to ARGB
    private static final void decodeYUV420SP(byte[] yuv420sp, int width, int height, int[] rgb, int l, int t, int w, int h) {
        // The input is a full luminance plane of width*height bytes followed by interleaved chroma
        // at half resolution in both directions, so the buffer needs 1.5 times frameSize bytes,
        // e.g. 460800 for 640x480.
        int frameSize = width * height;
        if (rgb == null)
            throw new NullPointerException("buffer 'rgbBuf' is null");
        if (rgb.length < w * h)
            throw new IllegalArgumentException("buffer 'rgbBuf' size " + rgb.length + " < minimum " + width * height);
        if (yuv420sp == null)
            throw new NullPointerException("buffer 'yuv420sp' is null");
        if (yuv420sp.length < frameSize * 3 / 2)
            throw new IllegalArgumentException("buffer 'yuv420sp' size " + yuv420sp.length + " < minimum " + frameSize * 3 / 2);
        if (l < 0 || l >= width || w < 0 || w > width || l + w > width)
            throw new IllegalArgumentException("invalid l=" + l + ", w=" + w + ", width=" + width);
        if (t < 0 || t >= height || h < 0 || h > height || t + h > height)
            throw new IllegalArgumentException("invalid t=" + t + ", h=" + h + ", height=" + height);
        int i, j;
        int y, u, v;
        int rgb32;
        int r, g, b;
        int pixPtr, jDiv2, uvp, yp;
        for (j = 0; j < h; j++) {
            pixPtr = j * w;
            // Each chroma row serves two luminance rows; for frame row 5 at width 640, the chroma
            // row starts at 307200 + 2*640 + l.
            jDiv2 = (j + t) >> 1;
            yp = (j + t) * width + l;
            uvp = frameSize + jDiv2 * width + l;
            u = 0;
            v = 0;
            for (i = 0; i < w; i++) {
                y = (0xFF & (yuv420sp[yp])) - 16;
                if (y < 0)
                    y = 0;
                // One V byte followed by one U byte covers two adjacent pixels, so the pair is
                // read on even columns and reused on odd ones.
                if ((i & 1) == 0) {
                    v = (0xFF & yuv420sp[uvp++]) - 128;
                    u = (0xFF & yuv420sp[uvp++]) - 128;
                }
                // The coefficients are fixed point scaled by 1024. A luminance byte of 16 with
                // neutral chroma (128) gives 0 in every channel, which is opaque black.
                int y1192 = 1192 * y;
                r = (y1192 + 1634 * v);
                g = (y1192 - 833 * v - 400 * u);
                b = (y1192 + 2066 * u);
                // Clamping to 262143, the largest 18-bit value, keeps each channel within 8 bits
                // once the 10 fraction bits are dropped.
                r = r < 0 ? 0 : (r > 262143) ? 262143 : r;
                g = g < 0 ? 0 : (g > 262143) ? 262143 : g;
                b = b < 0 ? 0 : (b > 262143) ? 262143 : b;
                // Each shift moves bits 10 to 17 of a channel into its byte: red to bits 16-23,
                // green to 8-15, blue to 0-7. For example, luminance byte 235 with neutral chroma
                // gives 261048, whose top byte is 254, so the pixel is 0xFFFEFEFE.
                rgb32 = 0xFF000000 | ((r << 6) & 0xFF0000) | ((g >> 2) & 0xFF00) | ((b >> 10) & 0xFF);
                rgb[pixPtr++] = rgb32;
                yp++;
            }
        }
    }

}
