/*
 * Callback for the full Wi-Fi plugin version query, and both outcomes first clear the activity's
 * static loading flag. A response with a URL is checked with verifyPluginFile, and onWebResult is
 * called with the URL and MD5 only when that returns false. A missing response, a missing URL, an
 * exception or the error callback all show the same failure toast.
 */
package com.qihoo.haosou.minimal.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.freewifi.plugin.network.ApiResponse;
import com.qihoo.freewifi.plugin.network.ResponseCallback;

import org.json.JSONObject;

class WifiVersionCallback implements ResponseCallback {
    final WifiActivity activity;
    WifiVersionCallback(WifiActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResponse apiResponse) {
        WifiActivity.isLoadingVersion = false;
        try{
            if (apiResponse!=null && apiResponse.data!=null){
                // The data is cast to JSONObject; data of another type throws and ends in the
                // failure toast below.
                JSONObject obj = (JSONObject)apiResponse.data;
                String url = obj.optString("url");
                String md5 = obj.optString("md5");
                if(TextUtils.isEmpty(url)){
                    Toast.makeText(activity,"获取完整版信息失败，请稍后重试~",Toast.LENGTH_LONG).show();
                }else{
                    //开始下载
                    if(activity.verifyPluginFile(url,md5)){
                        return;
                    }
                    activity.onWebResult(url,md5);
                }
            }else{
                Toast.makeText(activity,"获取完整版信息失败，请稍后重试~",Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            e.getStackTrace();
            Toast.makeText(activity,"获取完整版信息失败，请稍后重试~",Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onError(int i, String s) {
        WifiActivity.isLoadingVersion = false;
        Toast.makeText(activity,"获取完整版信息失败，请稍后重试~",Toast.LENGTH_LONG).show();
    }
}
