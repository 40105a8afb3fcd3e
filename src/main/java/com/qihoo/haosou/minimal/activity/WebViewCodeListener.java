/*
 * Listens for incoming SMS text. When the activity's pattern matches, it passes the first capture
 * group to the page's fillCodeText script function as an escaped JavaScript string literal.
 */
package com.qihoo.haosou.minimal.activity;

import android.text.TextUtils;

import com.qihoo.haosou.minimal.broadcast.SmsListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class WebViewCodeListener implements SmsListener {
    final WebViewActivity activity;
    WebViewCodeListener(WebViewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            Pattern pattern = Pattern.compile(activity.codePattern);
            Matcher matcher = pattern.matcher(message);
            if (matcher.find()) {
                // group(1) requires the activity's pattern to have at least one capture group.
                String code = matcher.group(1);
                activity.webView.loadUrl("javascript:window.fillCodeText(" + toJsString(code) + ")");
            }
        }
    }

    private static String toJsString(String value) {
        if (value == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("'");
        for (char c : value.toCharArray()) {
            if (c < 128 && Character.isLetterOrDigit(c)) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.append('\'').toString();
    }
}
