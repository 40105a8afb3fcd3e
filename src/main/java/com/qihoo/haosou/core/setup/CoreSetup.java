package com.qihoo.haosou.core.setup;

import android.content.Context;

import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou.core.CoreRegistrar;

/**
 * Readies the core singletons that need the application context: the Volley queue holder and the
 * search-word history. Both keep what they were given first, so a repeated call changes nothing.
 */
public class CoreSetup {

    private CoreSetup() {
    }

    public static void init(Context context) {
        HttpManager.init(context);
        CoreRegistrar.register(context);
    }
}
