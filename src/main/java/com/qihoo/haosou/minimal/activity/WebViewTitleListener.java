/*
 * Page listener for the web screen that only handles titles. When the activity uses web titles,
 * the part of a non-empty title before the first underscore becomes the back text. The fixed
 * not-found title, or an empty first part, falls back to the activity's own title.
 */
package com.qihoo.haosou.minimal.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;

import com.qihoo.haosou.minimal.view.webview.client.PageLoadListener;
import com.qihoo.haosou.msearchpublic.util.Logger;

class WebViewTitleListener implements PageLoadListener {
    final WebViewActivity activity;
    WebViewTitleListener(WebViewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if(activity.useWebTitle){
            if(!TextUtils.isEmpty(title)){
                // The literal here is the page-not-found title, which is replaced by the
                // activity's title.
                if(title.equals("找不到网页")){
                    activity.backText.setText(activity.title);
                }else{
                    try{
                        // For example, "News_Site" shows "News", and "_Site" has an empty first
                        // part so it shows the activity title. A title made only of underscores
                        // splits to an empty array and leaves the text unchanged.
                        String[] titles = title.split("_");
                        if(titles != null && titles.length > 0){
                            if(!TextUtils.isEmpty(titles[0])){
                                activity.backText.setText(titles[0]);
                            }else{
                                activity.backText.setText(activity.title);
                            }
                        }
                    }catch(Exception e){
                        Logger.logException(e);
                    }
                }
            }
        }
    }
}
