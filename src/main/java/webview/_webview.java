package webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView base whose subclasses call completeSetup() once their settings are in place.
 */
public class _webview extends WebView {

    public _webview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public _webview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Removes a JavaScript bridge object by its name in the page.
     */
    public void removeJavascriptBridge(String name) {
        removeJavascriptInterface(name);
    }

    /**
     * Ends the set-up by removing the bridges older system WebViews add by themselves
     * ("accessibility", "accessibilityTraversal"), which pages could otherwise reach.
     */
    public void completeSetup() {
        removeJavascriptBridge("accessibility");
        removeJavascriptBridge("accessibilityTraversal");
    }
}
