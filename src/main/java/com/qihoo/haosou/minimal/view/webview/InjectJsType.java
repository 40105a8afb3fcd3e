/*
 * Lists the scripts injected into an InjectableWebView, each entry pairing an injection name with
 * either a fixed script string or a class and static method that produce the script when called.
 * InjectAllType walks every entry, resolves method-backed ones by reflection and injects non-empty
 * results. reInjectChannelType refreshes only the Channel and SetType entries. getThemeNight reads
 * the night-mode value from the application's config.
 */
package com.qihoo.haosou.minimal.view.webview;

import android.text.TextUtils;
import android.webkit.WebView;

import com.qihoo.haosou.jump.TokenProvider;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.bean.MsoConfig;
import com.qihoo.haosou.msearchpublic.util.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import webview.InjectableWebView;

public enum InjectJsType {
    /**
     * Fixed strings such as these tokens are computed once, when the enum class initializes, and
     * later injections reuse that same value.
     */
    ValidToke("valiadToke", TokenProvider.getValidToken(), null, null),
    NovelToke("novelToken", TokenProvider.getNovelToken(QihooApplication.getInstance()), null, null),
    /**
     * Entries with a class and method leave jsString empty; their script comes from calling that
     * static no-argument method at injection time.
     */
    LocalAppInfo("localAppInfo","", "com.qihoo.haosou.jump.JavascriptInject", "GetLocalAppInject"),
    Location("locatoin", "javascript:"
            + "navigator.geolocation.getCurrentPosition=function getPosition(success, failed, option)"
            + "{"
            + "success({coords:{"
            + "latitude:position.getLatitude(),longitude:position.getLongitude(),"
            + "altitude:position.getAltitude(),accuracy:position.getAccuracy()}});"
            + "}", null, null),
    Channel("channelJs","", "com.qihoo.haosou.minimal.view.webview.ChannelJsProxy", "getChannelJs"),
    SetType("setType", "", "com.qihoo.haosou.minimal.view.webview.ChannelJsProxy", "getJs");

    private String jsName;
    private String jsString;
    private String method;
    private String cls;

    /**
     * In each constant here, cls and method are both null for a fixed script, or both set to name
     * a public static no-argument method that returns a String.
     */
    private InjectJsType(String jsName, String jsString, String cls, String method){
        this.jsName = jsName;
        this.jsString = jsString;
        this.cls = cls;
        this.method = method;
    }

    public static void InjectAllType(WebView webView){
        if (webView!=null&&webView instanceof InjectableWebView){
            InjectableWebView webView1 = (InjectableWebView)webView;
            Method method;
            for (InjectJsType injectJsType : values()){
                // Entries with a method name take the reflective path; each of the four caught
                // exceptions is logged and the loop goes on to the next entry.
                if (injectJsType.getClass()!=null&&injectJsType.getMethod()!=null){
                    try {
                        method = Class.forName(injectJsType.getCls()).getMethod(injectJsType.getMethod());
                        if (method!=null){
                            // invoke(null) works because the target is static; a null or empty
                            // result injects nothing.
                            Object object = method.invoke(null);
                            if (object != null){
                                String jsScript = (String)object;
                                if (!TextUtils.isEmpty(jsScript)){
                                    webView1.injectJs(injectJsType.jsName, jsScript);
                                }
                            }
                        }
                    } catch (NoSuchMethodException e) {
                        Logger.logException(e);
                    } catch (InvocationTargetException e) {
                        Logger.logException(e);
                    } catch (IllegalAccessException e) {
                        Logger.logException(e);
                    } catch (ClassNotFoundException e) {
                        Logger.logException(e);
                    }
                } else {
                    if (!TextUtils.isEmpty(injectJsType.jsString)){
                        webView1.injectJs(injectJsType.jsName, injectJsType.jsString);
                    }
                }
            }
        }
    }

    public String getJsName() {
        return jsName;
    }

    public void setJsName(String jsName) {
        this.jsName = jsName;
    }

    public String getJsString() {
        return jsString;
    }

    /**
     * Setters change the constant itself, which is one shared instance, so a change affects every
     * later injection.
     */
    public void setJsString(String jsString) {
        this.jsString = jsString;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getCls() {
        return cls;
    }

    public void setCls(String cls) {
        this.cls = cls;
    }

    /**
     * 获取夜间模式
     */
    public static String getThemeNight(){
        String themeNight = "";
        // A launch count of 0 skips the config lookup and returns the empty string; otherwise a
        // missing config gives empty, and a present one gives its night-mode value as is.
        int launchCount = QihooApplication.getInstance().getLaunchCount();
        if (launchCount != 0) {
            MsoConfig msoConfig = QihooApplication.getInstance().getMsoConfig();
            if (msoConfig == null){
                themeNight = "";
            } else {
                themeNight = msoConfig.getNight_mode();
            }
        }
        return themeNight;
    }

    public static void reInjectChannelType(WebView webView) {
        if (webView!=null&&webView instanceof InjectableWebView){
            InjectableWebView webView1 = (InjectableWebView)webView;
            InjectJsType channel = InjectJsType.Channel;
            // Updates the Channel slot with Channel's stored jsString, which is the empty string
            // unless setJsString has replaced it.
            webView1.updateJs(channel.jsName, channel.jsString);
            InjectJsType setType = InjectJsType.SetType;
            Method method;
            // SetType is rebuilt from ChannelJsProxy.getJs, so the injected tab script follows the
            // search type set most recently.
            if (setType.getClass()!=null&&setType.getMethod()!=null){
                try {
                    method = Class.forName(setType.getCls()).getMethod(setType.getMethod());
                    if (method!=null){
                        Object object = method.invoke(null);
                        if (object != null){
                            String jsScript = (String)object;
                            if (!TextUtils.isEmpty(jsScript)){
                                webView1.injectJs(setType.jsName, jsScript);
                            }
                        }
                    }
                } catch (NoSuchMethodException e) {
                    Logger.logException(e);
                } catch (InvocationTargetException e) {
                    Logger.logException(e);
                } catch (IllegalAccessException e) {
                    Logger.logException(e);
                } catch (ClassNotFoundException e) {
                    Logger.logException(e);
                }
            } else {
                webView1.injectJs(setType.jsName, setType.jsString);
            }
        }
    }
}
