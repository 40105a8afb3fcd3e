package com.qihoo.haosou.minimal.crypto;

import java.io.RandomAccessFile;
import java.nio.charset.Charset;

/**
 * Reads the comment of an APK's ZIP end-of-central-directory record, where the channel tag is
 * written after signing.
 */
public class ApkCommentReader {
    /** Signature of the end-of-central-directory record, little endian. */
    private static final int EOCD_SIGNATURE = 0x06054b50;
    /** Fixed part of the record; the comment follows it. */
    private static final int EOCD_SIZE = 22;
    /** The comment length is an unsigned 16-bit field. */
    private static final int MAX_COMMENT = 0xffff;

    /**
     * Returns the archive comment, or "" when the file cannot be read, is no ZIP archive or has
     * no comment; never null.
     */
    public static String read(String apkPath) {
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(apkPath, "r");
            long length = file.length();
            if (length < EOCD_SIZE) {
                return "";
            }
            int tailSize = (int) Math.min(length, EOCD_SIZE + MAX_COMMENT);
            byte[] tail = new byte[tailSize];
            file.seek(length - tailSize);
            file.readFully(tail);
            // The record is searched from the end, and the comment must reach exactly to the end
            // of the file, so a signature inside the comment text is not taken for the record.
            for (int i = tailSize - EOCD_SIZE; i >= 0; i--) {
                if (readInt(tail, i) == EOCD_SIGNATURE) {
                    int commentLength = readShort(tail, i + 20);
                    if (i + EOCD_SIZE + commentLength == tailSize) {
                        return new String(tail, i + EOCD_SIZE, commentLength, Charset.forName("UTF-8"));
                    }
                }
            }
        } catch (Exception e) {
            // Unreadable: no comment.
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (Exception ignore) {
                }
            }
        }
        return "";
    }

    private static int readShort(byte[] data, int offset) {
        return (data[offset] & 0xff) | ((data[offset + 1] & 0xff) << 8);
    }

    private static int readInt(byte[] data, int offset) {
        return readShort(data, offset) | (readShort(data, offset + 2) << 16);
    }
}
