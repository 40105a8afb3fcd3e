package com.qihoo.haosou.core;

import android.content.Context;

/**
 * Records a searched query in the history that CoreRegistrar holds.
 */
public class QueryRecorder {

    private QueryRecorder() {
    }

    public static void record(Context context, String query) {
        CoreRegistrar.addHistory(context, query);
    }
}
