/*
 * Formats download-related text. It picks an icon URL by file suffix from two parallel
 * string-array resources and renders a byte count with a binary unit. It also builds a search hint
 * from a theme label. The resource arrays are cached in static fields after the first call.
 */
package com.qihoo.haosou.minimal.util;

import android.content.Context;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.view.searchview.SearchType;
import com.qihoo.haosou.msearchpublic.util.Logger;

import java.text.DecimalFormat;

public class DownloadUtil {
    private static DecimalFormat sizeFormat = new DecimalFormat("#.0");
    private static String[] downloadIcons;
    private static String[] downloadIconUrls;
    public static String getIconUrlForPath(Context context ,String filePath) {
        Logger.logInfo("download filePath = " + filePath);
        String value = null;
        // The arrays are loaded once and reused; entry i of the URL array belongs to suffix i.
        if (downloadIcons == null || downloadIcons.length == 0) {
            downloadIcons = context.getResources().getStringArray(R.array.download_icon);
        }
        if (downloadIconUrls == null || downloadIconUrls.length == 0) {
            downloadIconUrls = context.getResources().getStringArray(R.array.download_icon_url);
        }

        // The loop stops before the last entry because that entry's URL is the fallback returned
        // for any path no earlier suffix matched.
        for (int index = 0 ; index < downloadIcons.length - 1 ; index ++) {
            // Only the path is lowercased, so suffixes in the resource must be lowercase to match.
            if (filePath.toLowerCase().endsWith(downloadIcons[index])) {
                value = downloadIconUrls[index];
                return value;
            }
        }
        value = downloadIconUrls[downloadIcons.length - 1];
        return value;
    }

    public static String formatFileSize(float size) {
        // Zero, negatives and values below the tiny threshold all give the unknown-size label.
        if (size < 10e-6F) {
            return "未知大小";
        }
        if (size < 1024) {
            // Plain bytes print as a raw float, e.g. 512 gives 512.0Byte.
            return size + "Byte";
        }
        if (size < Math.pow(1024, 2)) {
            // Pattern #.0 keeps one decimal, e.g. 1536 gives 1.5KB and 512000 gives 500.0KB.
            return sizeFormat.format((size) / 1024) + "KB";
        }
        if (size < Math.pow(1024, 3)) {
            return sizeFormat.format((size) / Math.pow(1024, 2)) + "MB";
        }
        if (size < Math.pow(1024, 4)) {
            return sizeFormat.format((size) / Math.pow(1024, 3)) + "GB";
        }
        return sizeFormat.format((size) / Math.pow(1024, 4)) + "TB";
    }

    public static String getSearchTitle(String currentTheme) {
        // Only the map theme gets a custom hint; any other label is prefixed with the search
        // character.
        if(currentTheme.equals(SearchType.Map.getLabel())){
            return "搜地点、找商户、查公交";
        }else{
            return "搜"+currentTheme;
        }
    }
}
