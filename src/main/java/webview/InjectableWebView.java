package webview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView that runs named scripts in its page. Each name keeps the last script given for it, so
 * updateJs can tell whether a script changed.
 */
public class InjectableWebView extends WebView {
    private final Map<String, String> scripts = new HashMap<String, String>();

    public InjectableWebView(Context context) {
        super(context);
    }

    public InjectableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InjectableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs the script in the current page (a "javascript:" URL or plain script) and keeps it under
     * the name.
     */
    public void injectJs(String name, String js) {
        scripts.put(name, js);
        run(js);
    }

    /**
     * Keeps the script under the name and runs it only when it is not empty and differs from the
     * one kept before; an empty script runs nothing.
     */
    public void updateJs(String name, String js) {
        String previous = scripts.put(name, js);
        if (!TextUtils.isEmpty(js) && !js.equals(previous)) {
            run(js);
        }
    }

    private void run(String js) {
        if (TextUtils.isEmpty(js)) {
            return;
        }
        loadUrl(js.startsWith("javascript:") ? js : "javascript:" + js);
    }
}
