/*
 * Copies everything from an input stream into a file at a path, 10 KB at a time, closing the file
 * but leaving the input stream open for the caller.
 */
package com.qihoo.haosou.msearchpublic.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileCopier {
    public static boolean writeStreamToFile(InputStream input, String path) throws IOException {
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(new File(path));
            byte buffer[] = new byte[10 * 1024];
            for (; ; ) {
                int n = input.read(buffer);
                // read returns -1 at end of stream; it cannot return 0 here because the buffer is
                // never empty.
                if (n <= 0) {
                    break;
                }
                output.write(buffer, 0, n);
            }
            // Reaching this line means every chunk was written; open, read and write failures
            // leave as IOException instead, and an existing file is overwritten.
            return true;
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    // A close failure is only printed, so the method still returns true.
                    e.printStackTrace();
                }
            }
        }
    }
}
