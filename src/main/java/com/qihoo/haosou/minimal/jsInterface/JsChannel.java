/*
 * Opens native screens from JSON that page script passes in. themeDetail reads title and url and
 * launches WebViewActivity. wallpaperDetail hands the raw string to WallpaperDetailsActivity.
 * appDetail copies fields into an App and passes it to AppInfoActivity as the "app_bean" extra.
 * Every launch uses the context from setContext, so it must be set before the page calls in, and
 * the calls start activities directly without posting to the main thread.
 */
package com.qihoo.haosou.minimal.jsInterface;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.qihoo.haosou.minimal.activity.AppInfoActivity;
import com.qihoo.haosou.minimal.activity.WallpaperDetailsActivity;
import com.qihoo.haosou.minimal.activity.WebViewActivity;
import com.qihoo.haosou.minimal.bean.App;
import com.qihoo.haosou.msearchpublic.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JsChannel extends JsInterface {
	private Context mContext;
	public JsChannel() {
		super();
	}
	public boolean canInject() {
		return true;
	}
	/**
	 * Keeps the context only in this class; the base setContext does nothing with it.
	 */
	public void setContext(Context arg) {
		mContext = arg;
	}
	public void setWebview(WebView arg) {
		super.setWebview(arg);
	}

    /**
     * 打开主题详情页
     */
    @JavascriptInterface
    public void themeDetail(String json) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            // getString throws JSONException when title or url is absent, so nothing is launched
            // and the error is only logged.
            String title = jsonObj.getString("title");
            String url = jsonObj.getString("url");
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            mContext.startActivity(intent);
        } catch (JSONException e) {
            Logger.logException(e);
        }
    }

    /**
     * 壁纸详情
     * @param json 壁纸json数据
     */
    @JavascriptInterface
    public void wallpaperDetail(String json) {
        // Null or empty input is dropped; any other string is passed on unparsed, so malformed
        // JSON still reaches the detail screen.
        if(TextUtils.isEmpty(json)) {
            return;
        }
        Intent intent = new Intent(mContext, WallpaperDetailsActivity.class);
        intent.putExtra("json", json);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void appDetail(String json) {
        try {
            // Only this constructor can throw, on text that is not a JSON object; the opt getters
            // never throw on a missing key. Absent strings become "", longs and ints become 0, and
            // rating becomes NaN.
            JSONObject jsonObject = new JSONObject(json);
            App appBean = new App();
            appBean.apkid = jsonObject.optString("apkid");
            appBean.down_url = jsonObject.optString("down_url");
            appBean.download_times = jsonObject.optString("download_times");
            appBean.id = jsonObject.optLong("id");
            appBean.name = jsonObject.optString("name");
            appBean.rating = jsonObject.optDouble("rating");
            appBean.size = jsonObject.optLong("size");
            appBean.version_code = jsonObject.optString("version_code");
            appBean.version_name = jsonObject.optString("version_name");
            appBean.signature_md5 = jsonObject.optString("signature_md5");
            appBean.baike_name = jsonObject.optString("baike_name");
            appBean.os_version = jsonObject.optInt("os_version");
            appBean.single_word = jsonObject.optString("single_word");
            appBean.logo_url = jsonObject.optString("logo_url");
            appBean.category = jsonObject.optString("category");
            appBean.is_ad = jsonObject.optInt("is_ad");
            appBean.is_authority = jsonObject.optInt("is_authority");
            appBean.type = jsonObject.optString("type");
            appBean.soft_corp_name = jsonObject.optString("soft_corp_name");
            appBean.source = jsonObject.optString("source");

            Intent intent = new Intent(mContext, AppInfoActivity.class);
            intent.putExtra("app_bean", appBean);
            mContext.startActivity(intent);

        } catch (JSONException e) {

            // On a parse failure the stack trace is printed and no screen opens.
            e.printStackTrace();
        }
    }
}
