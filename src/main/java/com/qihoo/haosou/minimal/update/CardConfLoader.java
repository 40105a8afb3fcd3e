package com.qihoo.haosou.minimal.update;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.json.HomeCardConf;
import com.qihoo.haosou.minimal.settings.AppSettings;
import com.qihoo.haosou.msearchpublic.util.DateUtil;
import com.qihoo.haosou.msearchpublic.util.FileStorage;
import com.qihoo.haosou.msearchpublic.util.Logger;

/**
 * The home card configuration (keys default_card, suggest_card, banner): the copy last pulled with
 * the net configuration, kept in the app's files, or the one bundled in the assets.
 */
public class CardConfLoader {
    static final String PULLED_FILE = "mso_net_config.js";
    static final String BUNDLED_ASSET = "conf/home_card_conf.js";

    /**
     * bundled false: the pulled copy, null when there is none; true: the bundled copy.
     */
    public HomeCardConf loadConf(boolean bundled) {
        FileStorage storage = new FileStorage(QihooApplication.getInstance());
        String json = bundled ? storage.readAsset(BUNDLED_ASSET) : storage.readFile(PULLED_FILE);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, HomeCardConf.class);
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }

    void save(String json) {
        if (new FileStorage(QihooApplication.getInstance()).writeFile(PULLED_FILE, json)) {
            AppSettings.setV5UpdateDate(DateUtil.getCurrentDate());
        }
    }
}
