/*
 * Static helpers for external storage: a mount check, a File under the storage root, and a
 * directory path created on demand.
 */
package com.qihoo.freewifi.plugin.download;

import android.os.Environment;

import com.qihoo.freewifi.plugin.PluginSettings;

import java.io.File;

public class StorageUtils {
	/**
	 * Has a slash at each end so it can be appended straight to externalRoot.
	 */
	public final static String appDir = "/" + PluginSettings.appId + "/";
	public static String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

	public static boolean isSdCardMounted(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Returns the absolute path of dirPath under external storage and creates missing folders.
	 * Returns an empty string when storage is not mounted; a failed mkdirs still returns the path.
	 */
	public static String ensureDirPath(String dirPath){
		String finalPath = "";
		if(isSdCardMounted()){
			File file = getExternalFile(dirPath);
			if(file == null){
				finalPath = "";
			} else {
				if(!file.exists()){
					file.mkdirs();
				}
				finalPath = file.getAbsolutePath();
			}
		}
		return finalPath;
	}
	
	public static File getExternalFile(String dir){
		return new File(Environment.getExternalStorageDirectory(), dir);
	}
}
