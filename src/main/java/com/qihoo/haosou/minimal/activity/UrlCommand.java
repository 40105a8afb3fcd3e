/*
 * Contract for one mso_minimal link host: handle returns whether it acted on the parsed
 * parameters, and UrlSchemeHandler passes that result straight back.
 */
package com.qihoo.haosou.minimal.activity;

import android.app.Activity;

import java.util.Map;

interface UrlCommand {
    boolean handle(Map<String, String> params, Activity currentActivity);
}
