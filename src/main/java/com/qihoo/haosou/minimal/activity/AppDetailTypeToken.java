/*
 * Gives Gson the generic type AppDetail so the "data" JSON is deserialized into that class.
 */
package com.qihoo.haosou.minimal.activity;

import com.google.gson.reflect.TypeToken;
import com.qihoo.haosou.minimal.bean.AppDetail;

class AppDetailTypeToken extends TypeToken<AppDetail> {
    final AppDetailCallback callback;

    AppDetailTypeToken( AppDetailCallback callback_) {
        super();
        callback = callback_;
    }
}
