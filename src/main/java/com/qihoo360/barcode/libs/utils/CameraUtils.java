/*
 * Recognises whether an activity component belongs to a known camera app by matching it against a
 * flat table of package and class name pairs.
 */
package com.qihoo360.barcode.libs.utils;

import android.content.ComponentName;
import android.text.TextUtils;

public class CameraUtils {
    /**
     * Even indexes hold package names and odd indexes hold class names. An empty class name
     * matches any activity in that package, and the final pair of empty strings ends the scan.
     */
    private static final String[] CAMERA_COMPONENTS = {
        "com.android.camera", "com.android.camera.Camera", // 通用
        "com.android.camera", "com.android.camera.CameraEntry",
        "com.android.camera", "com.android.camera.CameraServiceEntry",
        "com.android.gallery3d", "com.android.camera.Camera",
        "com.android.gallery3d", "com.android.camera.CameraActivity",
        "com.android.gallery3d", "com.android.camera.CameraLauncher",
        "com.android.gallery3d", "com.android.hwcamera.Camera", // 华为
        "com.android.gallery3d", "com.android.hwcamera", // 华为
        "com.android.hwcamera", "com.android.hwcamera.Camera", // 华为
        "com.android.lgecamera", "com.android.lgecamera.CameraLoading", // LG
        "com.google.android.camera", "com.android.camera.Camera",
        "com.google.android.gallery3d", "com.android.camera.CameraLauncher", // Google Gallery
        "com.google.android.gallery3d", "com.android.camera.CameraActivity",
        "com.google.android.GoogleCamera", "com.android.camera.CameraLauncher", // Google Camera
        "com.lenovo.leos.lenovocamera", "com.android.camera.Camera", // Lenovo
        "com.mediatek.camera", "com.mediatek.camera.Camera", // MTK
        "com.miui.camera", "", // XIAOMI
        "com.motorola.Camera", "", // Motorola
        "com.sec.android.app.camera", "", // Samsung
        "com.sonyericsson.android.camera", "", // Sony Ericsson
        "com.sonyericsson.camera", "com.sonyericsson.camera.photo.Camera", // Sony Ericsson
        "com.tcl.mid.android.camera", "com.tcl.mid.android.camera.Camera", // TCL
        "", "",
    };
    
    /**
     * Entries are checked in table order and the first match returns true. A component that
     * reaches the terminating pair returns false.
     */
    public static final boolean isCameraUI(ComponentName componentName) {
        for (int i = 0; i < CAMERA_COMPONENTS.length; i += 2) {
            // The empty-package sentinel stops the loop, so pairs placed after it are never
            // checked.
            if (TextUtils.isEmpty(CAMERA_COMPONENTS[i])) {
                break;
                
            } else if (TextUtils.isEmpty(CAMERA_COMPONENTS[i + 1])) {
                if (CAMERA_COMPONENTS[i].equals(componentName.getPackageName())) {
                    return true;
                }
                
            } else {
                // Both the package and the class name must match exactly, as equals is
                // case-sensitive.
                if (CAMERA_COMPONENTS[i].equals(componentName.getPackageName())
                        && CAMERA_COMPONENTS[i + 1].equals(componentName.getClassName())) {
                    return true;
                }
            } 
        }
        return false;
    }
}
