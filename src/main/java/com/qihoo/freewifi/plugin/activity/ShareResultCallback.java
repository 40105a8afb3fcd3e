package com.qihoo.freewifi.plugin.activity;

import android.content.Context;
import android.widget.Toast;

import com.qihoo.freewifi.plugin.network.ApiResponse;
import com.qihoo.freewifi.plugin.network.ResponseCallback;

/**
 * Tells the user whether the server took the shared password.
 */
class ShareResultCallback implements ResponseCallback {
    final Context context;

    ShareResultCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResult(ApiResponse response) {
        if (response != null && response.isSuccess()) {
            Toast.makeText(context, "分享成功，谢谢您~", Toast.LENGTH_SHORT).show();
        } else {
            onError(-1, "");
        }
    }

    @Override
    public void onError(int errno, String errmsg) {
        Toast.makeText(context, "分享失败，请稍后重试~", Toast.LENGTH_SHORT).show();
    }
}
