/*
 * Copies a file out of the app's assets into a directory on disk, skipping the copy when a copy
 * already there matches the checksum that ships beside it. extract decides between keeping,
 * replacing or copying the file; checkMD5 makes that decision; readAssets and IoUtils do the
 * stream work.
 */
package com.qihoo360.barcode.libs.utils;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.haosou.minimal.util.DigestUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetsUtils {
    
    private static final String TAG = "BARCODE.DexUtils";
    
    public static final boolean extract(Context context, String path, String dexDirPath) {
        // The asset path is appended to dexDirPath as is, so the directory string must end with a
        // separator: "/data/x/" plus "lib.so" gives "/data/x/lib.so".
        File file = new File(dexDirPath + path);
        // Missing parent directories are created first, because FileOutputStream cannot create
        // them and would throw.
        if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
            return false;
        }

        // 验证文件的合法性
        if (file.exists()) {
            // An existing file is kept only if it passes the MD5 check. Otherwise it is deleted
            // and copied again, and when it cannot be deleted the method gives up with false.
            if (checkMD5(context, path, file)) {
                return true;
            } else if (!file.delete()) {
                return false;
            }
        }
        
        // 从Asset拷贝至目标目录中
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = context.getAssets().open(path);
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024 * 4];
            while (true) {
                int len = inputStream.read(buffer);
                // read returns -1 only at end of stream. A zero-length read is skipped rather than
                // treated as the end.
                if (len < 0) {
                    break;
                } else if (len > 0) {
                    outputStream.write(buffer, 0, len);
                }
            }
            return true;

        } catch (Throwable e) {
            return false;

        } finally {
            IoUtils.closeSlient(inputStream);
            IoUtils.closeSlient(outputStream);
        }
    }
    
    /**
     * Returns the whole asset as text, or null if it is missing or cannot be read.
     */
    private static final String readAssets(Context context, String path) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(path);
            return IoUtils.read(inputStream);
            
        } catch (Throwable e) {
            return null;
            
        } finally {
            IoUtils.closeSlient(inputStream);
        }
    }
    
    private static final boolean checkMD5(Context context, String path, File file) {
        // The expected digest comes from a sibling asset named path + ".md5". Without that asset
        // the check always fails, so extract copies the file again on every call.
        String checkedMD5 = readAssets(context, path + ".md5");
        if (!TextUtils.isEmpty(checkedMD5)) {
            checkedMD5 = checkedMD5.trim().toUpperCase();
        } else {
            return false;
        }
        // Catches a checksum asset that holds only whitespace and so is empty after trimming.
        if (TextUtils.isEmpty(checkedMD5)) {
            return false;
        }
        
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            // Reads the extracted file to its end, producing a 16-byte MD5 digest.
            byte[] md5 = IoUtils.readMD5(inputStream);
            if (md5 != null && md5.length > 0) {
                String actualMD5 = DigestUtil.toHex(md5);
                if (!TextUtils.isEmpty(actualMD5)) {
                    // equals is case-sensitive, so the check passes only if toHex returns the same
                    // letter case as the uppercased expected value.
                    return checkedMD5.equals(actualMD5);
                }
            }
            
        } catch (Throwable e) {
            
        } finally {
            IoUtils.closeSlient(inputStream);
        }

        return false;
    }
}
