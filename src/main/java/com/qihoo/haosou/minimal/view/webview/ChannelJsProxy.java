/*
 * Builds the javascript: URL that drives the page's header tab bar from one static search type
 * shared by all callers and set through setSearchType. getJs either shows all tabs and selects the
 * tab named for that type, or hides every tab. getChannelJs hands back the application's channel
 * script, and InjectJsType calls both getters by reflection.
 */
package com.qihoo.haosou.minimal.view.webview;

import android.text.TextUtils;

import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.view.searchview.SearchType;

public class ChannelJsProxy {

    private static SearchType searchType;

    private static String hide = "javascript:window.__header_web_tab.hideAllTab();";

    public static String getJs(){
        // This check must come first, because switching on a null enum throws
        // NullPointerException.
        if (searchType==null) return hide;
        String s = "";
        switch (searchType){
            case Ask:
                s = "quora";
                break;
            case Image:
                s = "images";
                break;
            case News:
                s = "news";
                break;
            case WebPage:
                s = "mso";
                break;
            case App:
                s = "app";
                break;
            case Movie:
                s = "video";
                break;
            case Map:
                s = "map";
                break;
            case Music:
                s = "music";
                break;
            case Theme:
                s = "theme";
                break;
            case Wallpaper:
                s = "wallpaper";
                break;
        }
        // Example: News gives showAllTab() followed by setCurTab("news"); a type not listed above
        // leaves s empty and falls back to the hide script.
        if (!TextUtils.isEmpty(s))
            return String.format("javascript:window.__header_web_tab.showAllTab();window.__header_web_tab.setCurTab(\"%s\");", s);
        else
            return hide;
    }

    public static void setSearchType(SearchType searchType){
        ChannelJsProxy.searchType = searchType;
    }

    public static String getChannelJs() {
        return QihooApplication.getInstance().getChannelJs();
    }
}
