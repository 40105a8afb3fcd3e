/*
 * Reads and writes text in the app's private files directory and reads bundled assets, all through
 * the Context given at construction. Errors are logged through Logger and become false or an empty
 * string instead of being thrown. Every stream is passed to closeQuietly in a finally block, so it
 * is closed even when a read or write fails partway.
 */
package com.qihoo.haosou.msearchpublic.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class FileStorage {

    private Context context;

    public FileStorage(Context context) {
        this.context = context;
    }

    public boolean writeFile(String fileName, String content) {
        boolean result = false;
        FileOutputStream output = null;
        try {
            // MODE_PRIVATE replaces any existing file of that name instead of appending to it.
            output = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            // getBytes uses the platform default charset, which readFile's toString matches but
            // readAsset's UTF-8 decoding need not.
            output.write(content.getBytes());
            output.flush();
            // The finally block also closes the stream if the write fails.
            output.close();
            result = true;
        } catch (FileNotFoundException e) {
            Logger.logException(e);
        } catch (IOException e) {
            Logger.logException(e);
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            closeQuietly(output);
        }
        return result;
    }

    public String readFile(String filePath) {
        // Callers get the same empty string for a missing file, a read error and a file that is
        // really empty.
        String fileContent = "";
        // The name is resolved inside the app's files directory, so it must be a plain file name
        // without path separators.
        File file = context.getFileStreamPath(filePath);
        if (file == null || !file.exists()) {
            return fileContent;
        }

        FileInputStream instream = null;
        try {
            instream = context.openFileInput(filePath);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = instream.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            bos.close();
            // closeQuietly closes the stream a second time; a repeated close of a FileInputStream
            // has no further effect.
            instream.close();
            String str = bos.toString();
            return str;
        } catch (FileNotFoundException e) {
            Logger.logException(e);
        } catch (IOException e) {
            Logger.logException(e);
        } finally {
            closeQuietly(instream);
        }

        return fileContent;
    }

    /**
     * Returns "" when the context, the name, the resources or the AssetManager is missing, or when
     * opening or reading fails.
     */
    public String readAsset(String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return "";
        }
        Resources res = context.getResources();
        if (res == null) {
            return "";
        }
        AssetManager asset = res.getAssets();
        if (asset == null) {
            return "";
        }
        String result = "";
        InputStream in = null;
        try {

            in = asset.open(fileName);
            // The buffer is sized from available() and filled by a single read call.
            int len = in.available();
            byte[] buffer = new byte[len];
            in.read(buffer);
            result = EncodingUtils.getString(buffer, "UTF-8");
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            closeQuietly(in);
        }
        return result;
    }

    /**
     * Null is ignored and close errors are logged, not thrown, so a finally block never replaces
     * the method's result with an exception.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            Logger.logException(e);
        }
    }
}
