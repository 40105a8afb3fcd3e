/*
 * Exposes methods that page script can call to act on the hosting card screen. Each call posts a
 * Runnable to the main looper. That Runnable casts the stored context to AddCardActivity and
 * passes on the card id and mode, the id alone, or a url and title. The context comes from
 * setContext and must be that activity, or the cast fails. If the context is null or the activity
 * is finishing, the posted work returns and does nothing.
 */
package com.qihoo.haosou.minimal.jsInterface;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.qihoo.haosou.minimal.activity.AddCardActivity;
import com.qihoo.haosou.msearchpublic.util.Logger;

public class JsAddCard extends JsInterface {

    /**
     * This is set by setContext and read only inside the posted runnables.
     */
    Context mContext;
    String cardStatus;


    @Override
    public boolean canInject() {
        return true;
    }

    @Override
    public void setContext(Context c) {
        mContext = c;
        super.setContext(c);
    }

    public void setWebview(WebView arg) {
        super.setWebview(arg);
    }

    /**
     * 添加卡片
     * @param cardId 卡片id
     */
    @JavascriptInterface
    public void addCard(final int cardId, final int cardMode) {
        Logger.logDebugWithTag("yyy", "JsAddCard: addCard()");
        // A Handler bound to the main looper moves the activity call onto the UI thread, because
        // JavascriptInterface methods are invoked on a WebView background thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The check runs when the Runnable executes, not when it is posted, since the
                // activity may finish in between.
                if(mContext == null || ((AddCardActivity)mContext).isFinishing()) {
                    return;
                }
                ((AddCardActivity)mContext).onCardSelected((cardId+""), (cardMode+""));
            }
        });
    }

    /**
     * 查看已订卡片
     */
    @JavascriptInterface
    public void viewCard(final int cardId) {
        Logger.logDebugWithTag("yyy", "JsAddCard: viewCard()");
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(mContext == null || ((AddCardActivity)mContext).isFinishing()) {
                    return;
                }
                ((AddCardActivity)mContext).sendResult(cardId + "");
            }
        });
    }

    /**
     * 查看卡片详情
     */
    @JavascriptInterface
    public void gotoDetail(final String url, final String title) {
        Logger.logDebugWithTag("yyy", "JsAddCard: gotoDetail() title=" + title + ", url =" + url);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(mContext == null || ((AddCardActivity)mContext).isFinishing()) {
                    return;
                }
                ((AddCardActivity)mContext).loadCardPage(url, title);
            }
        });
    }


}
