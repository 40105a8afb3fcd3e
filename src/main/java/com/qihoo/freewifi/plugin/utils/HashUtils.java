package com.qihoo.freewifi.plugin.utils;

import com.qihoo.haosou.minimal.util.DigestUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 helpers for the download code: a short hash of a URL (task id, file name) and the digest of
 * a downloaded file. Both give lower-case hex.
 */
public class HashUtils {

    public static String hash(String text) {
        return DigestUtil.md5(text);
    }

    /**
     * Reads the file in 8 KB blocks, so a large package is never held in memory.
     */
    public static String getFileMd5(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
