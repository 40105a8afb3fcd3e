/*
 * Picks a camera preview size from the sizes the camera parameters report, using the device screen
 * as an upper bound. init must run before getCameraResolution, since the chosen size lives in the
 * cameraResolution field, which stays null until then. The screen size is first put in landscape
 * form so it can be compared with preview sizes, which are width-first. findBestPreviewSizeValue
 * filters the supported sizes by screen size and a minimum, then prefers the widest 4:3 size,
 * falling back to a ratio-based pick.
 */
package com.qihoo360.barcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Display;
import android.view.WindowManager;

import java.util.Iterator;
import java.util.List;

public class CameraConfig {
    private static final String TAG = "BARCODE.CameraConfig";

    private final Context mContext;

    /**
     * Lower bounds on preview width and height; a size below either one is skipped when choosing a
     * preview size.
     */
    private static final int MIN_PREVIEW_WIDTH =  320;
    private static final int MIN_PREVIEW_HEIGHT = 240;
    
    public CameraConfig(Context context) {
        mContext = context;
    }
    
    /**
     * Reads the default display size, so the Context must be able to supply the window service.
     */
    public void init(Camera.Parameters parameters, int w, int h) {

        Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int screenResolutionX = display.getWidth();
        int screenResolutionY = display.getHeight();
        // always treat the screen as landscape
        if (screenResolutionX < screenResolutionY) {
            int tmp = screenResolutionX;
            screenResolutionX = screenResolutionY;
            screenResolutionY = tmp;
        }
        // For example a 1080x1920 portrait display becomes Point(1920, 1080).
        Point screenResolution = new Point(screenResolutionX, screenResolutionY);

        // The result is null when the camera reports no supported sizes.
        cameraResolution = findBestPreviewSizeValue(parameters, screenResolution);
    }

    public Point getCameraResolution() {
        return cameraResolution;
    }

    private Point cameraResolution;

    /**
     * Keeps a size only if it fits inside the screen in both dimensions and is at least 320x240.
     * Among kept sizes it tracks two candidates: bestPreviewSize, ranked by ratio then width, and
     * maxPreviewSize, the widest exact 4:3 size. The 4:3 candidate wins when one exists; otherwise
     * the ratio pick is used, which falls back to the camera's current preview size and then to
     * the first supported size. Returns null only for a null or empty list.
     */
    private static Point findBestPreviewSizeValue(Camera.Parameters parameters, Point screenResolution) {
        Point newCameraResolution = null;
        Camera.Size maxPreviewSize = null;
        List<Camera.Size> rawSupportedSizes = parameters.getSupportedPreviewSizes();
        if (rawSupportedSizes != null && rawSupportedSizes.size() > 0) {
            Camera.Size newPreviewSize = null;
            Camera.Size bestPreviewSize = null;

            for (Iterator<Camera.Size> it = rawSupportedSizes.iterator(); it.hasNext();) {
                newPreviewSize = it.next();

                // skip sizes larger than the screen
                if (newPreviewSize.width > screenResolution.x
                    || newPreviewSize.height > screenResolution.y) {
                    continue;
                }

                if (newPreviewSize.width < MIN_PREVIEW_WIDTH
                    || newPreviewSize.height < MIN_PREVIEW_HEIGHT) {
                    continue;
                }

                // prefer the smaller width/height ratio, then the larger width
                if (bestPreviewSize == null) {
                    bestPreviewSize = newPreviewSize;
                } else if (bestPreviewSize.width * newPreviewSize.height > newPreviewSize.width
                    * bestPreviewSize.height) {
                    bestPreviewSize = newPreviewSize;
                } else if (bestPreviewSize.width * newPreviewSize.height == newPreviewSize.width
                    * bestPreviewSize.height && bestPreviewSize.width < newPreviewSize.width) {
                    bestPreviewSize = newPreviewSize;
                }

                // remember the widest 4:3 size
                if (newPreviewSize.width * 3 == newPreviewSize.height * 4
                     && (maxPreviewSize == null || maxPreviewSize.width < newPreviewSize.width)) {
                    maxPreviewSize = newPreviewSize;
                }
            }

            // Reached when every size was filtered out, for example when all are larger than the
            // screen.
            if (bestPreviewSize == null) {
                bestPreviewSize = parameters.getPreviewSize();
                if (bestPreviewSize == null) {
                    bestPreviewSize = rawSupportedSizes.get(0);
                }
            }

            if (maxPreviewSize == null) {
                maxPreviewSize = bestPreviewSize;
            }
            if (null == newCameraResolution) {
                // The point comes from maxPreviewSize, which holds the widest 4:3 size if one was
                // found, or else the fallback chosen above.
                newCameraResolution = new Point(maxPreviewSize.width, maxPreviewSize.height);
            }
        }
        return newCameraResolution;
    }

    /**
     * Returns true when some size in the list equals width by height exactly. It returns false for
     * a null or empty list or when nothing matches, by leaving the loop once the iterator runs
     * out.
     */
    private static final boolean lookup(List<Camera.Size> list, int width, int height) {
        if ((list == null) || (list.size() <= 0)) {
            return false;
        }
        Iterator<Camera.Size> iterator = list.iterator();
        Camera.Size size;
        do {
            if (!iterator.hasNext()) {
                return false;
            }
            size = iterator.next();
        } while ((size.width != width) || (size.height != height));
        return true;
    }
}
