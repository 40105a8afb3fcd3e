/*
 * Stream helpers used by the other utilities: read an entire stream into a String, compute the MD5
 * digest of an entire stream, and close streams while ignoring errors. read and readMD5 leave
 * closing to the caller, which the close helpers handle.
 */
package com.qihoo360.barcode.libs.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class IoUtils {
    
    private static final String TAG = "BARCODE.IoUtils";
    
    /**
     * Reads the whole stream and decodes it once with the default charset.
     */
    public static final String read(InputStream inputStream) throws IOException {
        // Bytes are gathered before any decoding, so a multi-byte character split across two 4 KB
        // reads is not corrupted.
        ByteArrayOutputStream builder = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024 * 4];
        while (true) {
            int len = inputStream.read(buffer);
            if (len < 0) {
                break;
            } else if (len > 0) {
                builder.write(buffer, 0, len);
            }
        }
        return new String(builder.toByteArray());
    }
    
    public static final byte[] readMD5(InputStream inputStream)
            throws IOException, NoSuchAlgorithmException {
        // getInstance is the source of the NoSuchAlgorithmException this method declares.
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] buffer = new byte[1024 * 4];
        while (true) {
            int len = inputStream.read(buffer);
            if (len < 0) {
                break;
            }
            if (len > 0) {
                md5.update(buffer, 0, len);
            }
        }
        // Returns the 16-byte raw digest; hex conversion is left to the caller.
        return md5.digest();
    }
    
    /**
     * Null is allowed, and any error from close is swallowed, so these can be called from finally
     * blocks without hiding the original exception.
     */
    public static final void closeSlient(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Throwable e) {
            }
        }
    }
    
    public static final void closeSlient(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Throwable e) {
            }
        }
    }
}
