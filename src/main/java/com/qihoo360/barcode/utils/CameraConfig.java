/*
 * Derives camera preview geometry from the display and the scan surface size. init picks a preview
 * resolution from the camera's supported sizes and sets bounds for a square scan frame; the
 * getters then lazily compute that frame in screen and in preview coordinates. Every size is
 * normalised to (long side, short side), so the geometry is landscape-oriented and portrait only
 * transposes what getFramingRect returns. init must run before any getter, since the resolutions
 * are null until then, and each init clears the cached rectangles.
 */
package com.qihoo360.barcode.utils;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.Display;
import android.view.WindowManager;

public class CameraConfig {

    private static final int MIN_PREVIEW_HEIGHT = 240;

    private static final int MIN_PREVIEW_WIDTH = 320;


    private final Context mContext;

    private Point cameraResolution;

    private Point screenResolution;

    private Point fullScreenSolution;

    private boolean mPortrait;


    /**
     * Frame-side bounds; init replaces these defaults with fractions of the scan surface size.
     */
    private int mMaxWidth = 600;

    private int mMaxHeight = 450;

    private int mMinWidth = 200;

    private int mMinHeight = 200;


    public CameraConfig(Context context, boolean isPortrait) {
        mContext = context;
    }


    /**
     * Uses two sizes. The display size, normalised to (long, short), drives the preview-size
     * choice. The passed surface size, normalised the same way, becomes screenResolution and sets
     * the frame bounds. For a 1920x1080 surface: min width 480, max 1440, min height 270, max 810.
     */
    public void init(Camera.Parameters params, boolean isPortrait, int m_screen_width, int m_screen_height) {

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        int largeValue, shortValue;
        if (display.getWidth() >= display.getHeight()) {
            largeValue = display.getWidth();
            shortValue = display.getHeight();
        } else {
            largeValue = display.getHeight();
            shortValue = display.getWidth();
        }
        fullScreenSolution = new Point(largeValue, shortValue);

        if (m_screen_width >= m_screen_height) {
            largeValue = m_screen_width;
            shortValue = m_screen_height;
        } else {
            largeValue = m_screen_height;
            shortValue = m_screen_width;
        }
        mMinWidth = largeValue * 1 / 4;
        mMaxWidth = largeValue * 6 / 8;
        mMinHeight = shortValue / 4;
        mMaxHeight = shortValue * 6 / 8;


        mPortrait = isPortrait;
        screenResolution = new Point(largeValue, shortValue);

        cameraResolution = findBestPreviewSizeValue(params, fullScreenSolution, mPortrait);

        framingRect = null;
        actualframingRect = null;
        framingRectInPreview = null;


    }

    public Point getCameraResolution() {
        return cameraResolution;
    }

    public Point getScreenResolution() {
        return screenResolution;
    }


    /**
     * Considers only supported sizes that fit within the screen (long x short) and are at least
     * 320x240. By default it keeps the size whose width/height ratio is closest to the screen's,
     * preferring the larger area on an exact tie. When CameraUtil.usePolicyFindMax() is true, it
     * keeps the largest area instead. For a 1920x1080 screen, 1280x720 and 1920x1080 both match
     * 16:9 exactly, so 1920x1080 wins, and 640x480 (diff about 0.44) loses.
     */
    private static Point findBestPreviewSizeValue(Camera.Parameters parameters, Point screenResolution, boolean isPortrait) {

        int bestArea = 0;
        float bestDiff = Integer.MAX_VALUE;
        Point result = null;
        float screenCompareVal = caculateAsFloat(screenResolution.x, screenResolution.y);

        if (parameters.getSupportedPreviewSizes() != null) {
            for (Camera.Size previewSize : parameters.getSupportedPreviewSizes()) {
                if (previewSize.width <= screenResolution.x && previewSize.height <= screenResolution.y
                        && previewSize.width >= MIN_PREVIEW_WIDTH && previewSize.height >= MIN_PREVIEW_HEIGHT) {
                    int newArea = previewSize.width * previewSize.height;
                    float newDiff = Math.abs(screenCompareVal - caculateAsFloat(previewSize.width, previewSize.height));

                    if (!CameraUtil.usePolicyFindMax()) {
                        // closest aspect ratio to the screen, larger size on a tie
                        if (newDiff < bestDiff) {
                            result = new Point(previewSize.width, previewSize.height);
                            bestDiff = newDiff;
                            bestArea = newArea;
                            continue;
                        }

                        if (newDiff == bestDiff && newArea > bestArea) {
                            result = new Point(previewSize.width, previewSize.height);
                            bestArea = newArea;
                            continue;
                        }
                    } else {
                        // largest size
                        if (newArea > bestArea) {
                            result = new Point(previewSize.width, previewSize.height);
                            bestArea = newArea;
                        }
                    }
                }
            }
        }


        // Reached when no size passed the filter or the list was null: falls back to the camera's
        // current preview size, then to the screen size.
        if (result == null) {
            Camera.Size defaultSize = parameters.getPreviewSize();
            if (defaultSize != null) {
                result = new Point(defaultSize.width, defaultSize.height);
            } else {
                result = new Point(screenResolution.x, screenResolution.y);
            }
        }
        return result;
    }

    /**
     * Width/height ratio; a zero height yields Integer.MAX_VALUE so that size sits far from any
     * ordinary screen ratio.
     */
    private static float caculateAsFloat(int x, int y) {
        if (y == 0) {
            return Integer.MAX_VALUE;
        } else {
            return (x + 0.0f) / (y + 0.0f);
        }

    }


    /**
     * Side of the square scan frame: 11/16 of each screen side, clamped to that side's bounds from
     * init, then the smaller of the two. For 1920x1080, 1320 stays within [480,1440] and 742
     * within [270,810], so the result is 742.
     */
    private int getMinBorderWidth() {
        int border = screenResolution.x * 11 / 16;
        border = border < mMinWidth ? mMinWidth : border;
        border = border > mMaxWidth ? mMaxWidth : border;

        int heightBorder = screenResolution.y * 11 / 16;
        heightBorder = heightBorder < mMinHeight ? mMinHeight : heightBorder;
        heightBorder = heightBorder > mMaxHeight ? mMaxHeight : heightBorder;

        return border > heightBorder ? heightBorder : border;
    }


    Rect framingRect;

    /**
     * Centres the square frame in the (long, short) screen; in portrait the left and top offsets
     * swap, transposing the frame. For 1920x1080 and border 742 this gives (589,169,1331,911) in
     * landscape and (169,589,911,1331) in portrait.
     */
    public Rect getFramingRect() {

        // Worked out once and cached until the next init clears it.
        if (framingRect == null) { // screen resolution need to rotate in portrait
            int border = getMinBorderWidth();

            int left = (screenResolution.x - border) / 2;
            int top = (screenResolution.y - border) / 2;

            if (!mPortrait) {
                framingRect = new Rect(left, top, left + border, top + border);
            } else {
                framingRect = new Rect(top, left, top + border, left + border);
            }

        }
        return framingRect;
    }


    Rect actualframingRect;

    /**
     * The same centred square, but always in landscape (long, short) coordinates whatever
     * mPortrait is; the preview mapping below depends on that.
     */
    public Rect getActualFramingRect() {

        if (actualframingRect == null) {

            int border = getMinBorderWidth();

            int left = (screenResolution.x - border) / 2;
            int top = (screenResolution.y - border) / 2;

            actualframingRect = new Rect(left, top, left + border, top + border);
        }
        return actualframingRect;
    }

    Rect framingRectInPreview;

    /**
     * Scales the landscape frame from screen to camera-resolution coordinates with integer
     * truncation, matching the layout of preview frames. With screen 1920x1080, camera 1280x720
     * and frame (589,169,1331,911), the result is (392,112,887,607).
     */
    public Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect framingRect = getActualFramingRect();
            if (framingRect == null) {
                return null;
            }

            // Works on a copy so the scaling leaves actualframingRect unchanged.
            Rect rect = new Rect(framingRect);

            int screenX = screenResolution.x;
            int screenY = screenResolution.y;

            rect.left = rect.left * cameraResolution.x / screenX;
            rect.right = rect.right * cameraResolution.x / screenX;
            rect.top = rect.top * cameraResolution.y / screenY;
            rect.bottom = rect.bottom * cameraResolution.y / screenY;

            framingRectInPreview = rect;

        }

        return framingRectInPreview;
    }

}
