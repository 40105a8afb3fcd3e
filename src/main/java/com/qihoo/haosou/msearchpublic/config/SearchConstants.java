/*
 * Holds mutable static search settings: a version number, a base address, and a search path
 * template with two %s slots.
 */
package com.qihoo.haosou.msearchpublic.config;

public class SearchConstants {
    public static int version = 0;

    public static String baseUrl = "http://m.haosou.com";
    // %s:query,%s:src
    public static String searchPathTemplate = "/s?q=%s&src=%s&mso_app=1";
}
