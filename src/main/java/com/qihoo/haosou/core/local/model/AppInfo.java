package com.qihoo.haosou.core.local.model;

import android.graphics.drawable.Drawable;

/**
 * An installed app that can be launched.
 */
public class AppInfo {
    public Drawable icon;
    public String name;
    public String packageName;

    public AppInfo() {
    }
}
