/*
 * Loads channel settings in two independent ways. One reads a single value from a key=value asset
 * file. The other parses a JSON channel header from app storage, falling back to a bundled asset.
 * The two static methods share no state and can be called in any order.
 */
package com.qihoo.haosou.minimal.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.bean.ChannelHeader;
import com.qihoo.haosou.msearchpublic.util.FileStorage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ChannelConfigLoader {
    private static String cachedConfigPath = null;
    private static String cachedConfig = null;

    /**
     * Reads key=value lines, and the last matching key wins. Text after a second '=' is dropped.
     * Any read error gives "". The readers are closed before returning.
     */
    public static String readAssetProperty(Context context,
                                           String property,
                                           String path) {
        // The result stays empty when the context or its resources are null, so callers get the
        // same result for a missing context as for a missing key.
        String res = "";
        if(context != null && context.getResources() != null) {
            AssetManager assetManager = context.getResources().getAssets();
            if (assetManager == null) {
                return res;
            }

            InputStreamReader inputReader = null;
            BufferedReader bufReader = null;
            try {
                inputReader = new InputStreamReader(assetManager.open(path));
                bufReader = new BufferedReader(inputReader);
                String line = "";
                while ((line = bufReader.readLine()) != null) {
                    // Lines without '=' give one element and are skipped; "k=" also gives one
                    // element because split drops trailing empty strings, so an empty value never
                    // replaces an earlier match.
                    String[] entry = line.split("=");
                    if (entry != null && entry.length >= 2) {
                        if (property.equals(entry[0])) {
                            res = entry[1];
                        }
                    }
                }
            } catch (Exception e) {
                res = "";
            } finally {
                try {
                    // Closing the BufferedReader also closes the InputStreamReader it wraps, so
                    // only one close is needed.
                    if (bufReader != null) {
                        bufReader.close();
                    } else if (inputReader != null) {
                        inputReader.close();
                    }
                } catch (IOException e) {
                }
            }
        }

        return  res;
    }

    public static ChannelHeader loadChannelHeader() {
        FileStorage fileStorage = new FileStorage(QihooApplication.getInstance());
        // A copy saved in app storage takes precedence; the bundled asset is read only when the
        // stored copy reads as empty.
        String config = fileStorage.readFile("haosou_channel_config.js");
        if(TextUtils.isEmpty(config)) {
            config = fileStorage.readAsset("conf/haosou_channel_config.js");
        }
        if (!TextUtils.isEmpty(config)) {
            Gson gson = new Gson();
            try {
                // Malformed JSON is printed and falls through to null, so callers see the same
                // null for missing and for unparsable config.
                return gson.fromJson(config, ChannelHeader.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
