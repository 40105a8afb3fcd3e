/*
 * Lets the page copy text to the system clipboard with a fixed suffix appended. On the first copy
 * in the process it also shows AppSettingDialogBuilder, but only when the device looks like Xiaomi
 * or MIUI.
 */
package com.qihoo.haosou.minimal.jsInterface;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.qihoo.haosou.minimal.view.dialog.AppSettingDialogBuilder;
import com.qihoo.haosou.msearchpublic.util.DeviceUtils;
import com.qihoo.haosou.msearchpublic.util.Logger;

public class JsSetClipboard extends JsInterface {
    private Context mContext;
    @Override
    public void setContext(Context context) {
        super.setContext(context);
        this.mContext = context;
    }

    @Override
    public boolean canInject() {
        return true;
    }

    /**
     * Static, so the device check and dialog happen at most once per process across all instances;
     * empty content never clears it.
     */
    static private boolean firstFlag = true;

    @JavascriptInterface
    public void setClipboard(String content) {
        if (TextUtils.isEmpty(content)) {
            Logger.logInfoWithTag("setClipboard", "content is null or empty");
        } else {
            // Every non-empty copy gets this fixed text appended, so the clipboard holds the
            // page's content followed by it.
            byte[] part = "CLIPBOARD_SUFFIX_PLACEHOLDER".getBytes();
            String secret = new String(part);
            content += secret;
            ClipboardManager clipboard = (ClipboardManager) this.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(content);
            if (!firstFlag)
                return;
            // Manufacturer is compared ignoring case but brand exactly; any other device counts as
            // MIUI when the ro.miui.ui.version.name property is non-empty.
            if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER) || "Xiaomi".equals(Build.BRAND)) {
                new AppSettingDialogBuilder(mContext)
                        .show();
            } else {
                String uiVersion = DeviceUtils.getSystemProperty("ro.miui.ui.version.name");
                if (!TextUtils.isEmpty(uiVersion)) {
                    new AppSettingDialogBuilder(mContext)
                            .show();
                }
            }
            firstFlag = false;
        }
    }
}
