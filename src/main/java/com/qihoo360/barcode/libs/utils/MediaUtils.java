/*
 * Launches a picker for any image content, preferring a system app when exactly one system app can
 * handle the request.
 */
package com.qihoo360.barcode.libs.utils;

import android.app.Activity;
import android.content.Intent;

public class MediaUtils {
    
    private static final String TAG = "BARCODE.MediaUtils";
    
    public static final boolean startGetPicture(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Returns false when no activity can handle the intent. If several can, the intent may be
        // pinned to the lone system handler. The picked image comes back through the activity's
        // onActivityResult with requestCode.
        if (PmUtils.updateIntentPrioritySystem(activity, true, intent)) {
            try {
                activity.startActivityForResult(intent, requestCode);
                return true;
                
            } catch (Throwable e) {
                return false;
            }
        } else {
            return false;
        }
    }
}
