package com.qihoo.haosou.minimal.view.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;

import com.qihoo.haosou.minimal.activity.AddCardActivity;
import com.qihoo.haosou.minimal.jsInterface.JsAddCard;
import com.qihoo.haosou.minimal.jsInterface.JsChannel;
import com.qihoo.haosou.minimal.jsInterface.JsChannelHeader;
import com.qihoo.haosou.minimal.jsInterface.JsInterface;
import com.qihoo.haosou.minimal.jsInterface.JsNovel;
import com.qihoo.haosou.minimal.jsInterface.JsPhoneCharges;
import com.qihoo.haosou.minimal.jsInterface.JsSetClipboard;
import com.qihoo.haosou.minimal.jsInterface.JsVideoWebView;
import com.qihoo.haosou.minimal.jsInterface.Position;
import com.qihoo.haosou.minimal.jsInterface.jsHistory;
import com.qihoo.haosou.msearchpublic.util.DeviceUtils;

/**
 * The app's web view: scripts, storage, zoom and geolocation on, the app tag in the user agent.
 * After each finished page it injects the page scripts (InjectJsType) and, at night, the night
 * style.
 */
public class QihooWebview extends VideoEnabledWebView {

    public QihooWebview(Context context) {
        super(context);
        configureSettings();
    }

    public QihooWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureSettings() {
        if (isInEditMode()) {
            return;
        }
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setGeolocationEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUserAgentString(settings.getUserAgentString() + " mso_app (" + DeviceUtils.getDeviceId() + ")");
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Bridges older system web views add by themselves; pages could otherwise reach them.
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * Adds the script bridges under the names pages call them by ("position" is the one the
     * injected location script uses). Called once the view sits in its BrowserWebView, which
     * JsNovel looks up, and before the first page loads; JsAddCard only on the add-card screen,
     * whose activity it drives. A bridge that says it cannot be injected is left out.
     */
    void addJsInterfaces() {
        addJsInterface(Position.GetInstace(), "position");
        addJsInterface(new jsHistory(), "jsHistory");
        addJsInterface(new JsChannel(), "jsChannel");
        addJsInterface(new JsChannelHeader(), "jsChannelHeader");
        addJsInterface(new JsNovel(), "jsNovel");
        addJsInterface(JsPhoneCharges.GetInstace(), "jsPhoneCharges");
        addJsInterface(new JsSetClipboard(), "jsSetClipboard");
        addJsInterface(new JsVideoWebView(), "jsVideoWebView");
        if (getContext() instanceof AddCardActivity) {
            addJsInterface(new JsAddCard(), "jsAddCard");
        }
    }

    private void addJsInterface(JsInterface jsInterface, String name) {
        jsInterface.setContext(getContext());
        jsInterface.setWebview(this);
        if (jsInterface.canInject()) {
            addJavascriptInterface(jsInterface, name);
        }
    }

    @Override
    public void onPageFinishedCleanup() {
        super.onPageFinishedCleanup();
        InjectJsType.InjectAllType(this);
        applyNightStyle();
    }

    /**
     * Runs the night style script of the config; in day mode, or without a config, there is none.
     */
    void applyNightStyle() {
        String js = InjectJsType.getThemeNight();
        if (!TextUtils.isEmpty(js)) {
            injectJs("nightTheme", js);
        }
    }

    /**
     * Stops the page and frees the view; it cannot be used afterwards.
     */
    public void release() {
        stopLoading();
        setWebViewClient(null);
        setWebChromeClient(null);
        removeAllViews();
        destroy();
    }
}
