/*
 * Holds the scanner's boolean settings under fixed keys, with most flags cached in static Boolean
 * fields. Each cached getter reads its key on the first call and then returns the cached value.
 * Each cached setter updates the field before writing the key. The camera-monitor flag is not
 * cached: it is read on every call, and setting it also tells Barcode to start or stop the camera
 * file monitor.
 */
package com.qihoo360.barcode.ui.model;

import android.content.Context;

public class BarcodePreference {
	
	private static final String BARCODE_PREFERENCE_FILE_NAME = "barcode";
	
	private static final String BARCODE_KEY_BARCODE_GUIDE_VISITED = "key_barcode_guide_visited";
	private static final String BARCODE_KEY_SHORTCUT_CREATED = "key_shortcut_created";
	private static final String BARCODE_KEY_CAMEAR_GUIDE_VISITED = "key_camera_guide_visited";
	private static final String BARCODE_KEY_CAMERA_MONITOR_ENABLED = "key_camera_monitor_enabled";
    private static final String BARCODE_KEY_PLAY_SOUND_ENABLED = "key_play_sound_enabled";

	/**
	 * Null means the key has not been read yet. The first isBarcodeGuideVisited call fills this
	 * field, and later calls skip the read.
	 */
	private static Boolean mBarcodeGuideVisited = null;

	private static Boolean mShortcutCreated = null;
	private static Boolean mCameraGuideVisited = null;
    private static Boolean mPlaySoundEnabled = null;

    private static final void setBoolean(Context context, String key, Boolean value) {
    }

    private static final Boolean getBoolean(Context context, String key, boolean defaultValue) {
        return defaultValue;
    }

	public static final boolean isBarcodeGuideVisited(Context context) {
		// The first call reads the key with default false. If that read throws, false is cached,
		// so later calls do not retry the read.
		if(mBarcodeGuideVisited == null) {
			try {
				mBarcodeGuideVisited = getBoolean(context, BARCODE_KEY_BARCODE_GUIDE_VISITED, false);
			} catch (Throwable e) {
				mBarcodeGuideVisited = false; // 异常显示未访问状态
			}
		}
		return mBarcodeGuideVisited;
	}

	public static final void setBarcodeGuideVisited(Context context, Boolean barcodeGuideVisited) {
		if(mBarcodeGuideVisited != barcodeGuideVisited) {
			mBarcodeGuideVisited = barcodeGuideVisited;
			try {
				setBoolean(context, BARCODE_KEY_BARCODE_GUIDE_VISITED, mBarcodeGuideVisited);
			} catch (Throwable e) {
			}
		}
	}

	public static final boolean isShortcutCreated(Context context) {
		if(mShortcutCreated == null) {
			try {
				mShortcutCreated = getBoolean(context, BARCODE_KEY_SHORTCUT_CREATED, false);
			} catch (Throwable e) {
				mShortcutCreated = false;
			}
		}
		return mShortcutCreated;
	}

	public static final void setShortcutCreated(Context context, Boolean created) {
		if(mShortcutCreated != created) {
			mShortcutCreated = created;
			try {
				setBoolean(context, BARCODE_KEY_SHORTCUT_CREATED, mShortcutCreated);
			} catch (Throwable e) {
			}
		}
	}

	public static final boolean isCameraGuideVisited(Context context) {
		if(mCameraGuideVisited == null) {
			try {
				mCameraGuideVisited = getBoolean(context, BARCODE_KEY_CAMEAR_GUIDE_VISITED, false);
			} catch (Throwable e) {
				mCameraGuideVisited = true; // 异常显示已访问状态
			}
		}
		return mCameraGuideVisited;
	}

	/**
	 * 设置相机向导是否已访问
	 */
	public static final void setCameraGuideVisited(Context context, Boolean cameraGuideVisited) {
		if(mCameraGuideVisited != cameraGuideVisited) {
			mCameraGuideVisited = cameraGuideVisited;
			try {
				setBoolean(context, BARCODE_KEY_CAMEAR_GUIDE_VISITED, mCameraGuideVisited);
			} catch (Throwable e) {
			}
		}
	}

	/**
	 * The value is read on every call with a default of true, so the monitor counts as on until it
	 * is set otherwise.
	 */
	public static final boolean isCameraMonitorEnabled(Context context) {
        return getBoolean(context, BARCODE_KEY_CAMERA_MONITOR_ENABLED, true);
	}

	public static final void setCameraMonitorEnabled(Context context, Boolean enabled) {
        // Stores the flag, then sends the matching start or stop request, so the service monitor
        // follows the new setting.
        setBoolean(context, BARCODE_KEY_CAMERA_MONITOR_ENABLED, enabled);
	    Barcode.controlCameraFileMonitor(context, enabled);
	}

    public static final boolean isPlaySoundEnabled(Context context) {
        if(mPlaySoundEnabled == null) {
            try {
                // Sound defaults to off, and a failed read also leaves it off.
                mPlaySoundEnabled = getBoolean(context, BARCODE_KEY_PLAY_SOUND_ENABLED, false);
            } catch (Throwable e) {
                mPlaySoundEnabled = false;
            }
        }
        return mPlaySoundEnabled;
    }

	public static final void setPlaySoundEnabled(Context context, Boolean enabled) {
        if(mPlaySoundEnabled != enabled) {
            mPlaySoundEnabled = enabled;
            try {
                setBoolean(context, BARCODE_KEY_PLAY_SOUND_ENABLED, mPlaySoundEnabled);
            } catch (Throwable e) {
            }
        }
	}
}
