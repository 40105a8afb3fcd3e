package com.qihoo.haosou.minimal.update;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.qihoo.haosou.core.http.HttpRequest;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.bean.MsoConfig;
import com.qihoo.haosou.minimal.settings.SearchUrls;
import com.qihoo.haosou.msearchpublic.util.Logger;

/**
 * Fetches the app's net configuration (result patterns, injected scripts, night mode, flow and
 * image lists, home cards), applies it and keeps it for the next start. Blocking; runs on the
 * background thread of the start-up.
 */
public class UpdateChecker {

    public void check() {
        Object body = new HttpRequest().request(SearchUrls.netConfigUrl, null);
        String config = body == null ? "" : body.toString();
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            MsoConfig msoConfig = new Gson().fromJson(config, MsoConfig.class);
            if (msoConfig == null) {
                return;
            }
            QihooApplication.getInstance().applyConfig(msoConfig, true);
            CardConfLoader loader = new CardConfLoader();
            loader.save(config);
            PullDataManager.getInstance().notifyConfig(loader.loadConf(false));
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
