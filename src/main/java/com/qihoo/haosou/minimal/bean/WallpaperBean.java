package com.qihoo.haosou.minimal.bean;

import java.util.List;

/**
 * A wallpaper set as handed to the wallpaper details screen, filled by Gson from its json extra;
 * the field names are the JSON keys.
 */
public class WallpaperBean {
    private List<WallpaperItem> data;

    public List<WallpaperItem> getData() {
        return data;
    }

    /**
     * One wallpaper: its image URL and title.
     */
    public static class WallpaperItem {
        private String url;
        private String title;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }
    }
}
