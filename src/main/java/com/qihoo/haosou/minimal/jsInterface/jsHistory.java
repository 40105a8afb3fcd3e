/*
 * Gives the page a history back that acts as a native back press. back and go(-1) both post a
 * message to a handler on the main looper. The handler calls onBackPressed on the Activity
 * context, or posts a BackPressEvent on QEventBus when the context is not an Activity.
 */
package com.qihoo.haosou.minimal.jsInterface;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.data.BackPressEvent;

public class jsHistory extends JsInterface {

    private HistoryHandler mHandler = new HistoryHandler(Looper.getMainLooper());
    /**
     * Kept here as well as passed to super, because the handler reads this copy; until setContext
     * runs it is null, which sends presses to the event bus.
     */
    Context context;
    @Override
    public boolean canInject() {
        return true;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
        super.setContext(context);
    }
    @JavascriptInterface
    public void back() {
        mHandler.sendEmptyMessage(HistoryMethod.back.ordinal());
    }

    @JavascriptInterface
    public void go(int n) {
        //为确保参数正确，这里只接收-1
        if (n == -1)
            mHandler.sendEmptyMessage(HistoryMethod.go.ordinal());
    }

    public class HistoryHandler extends Handler{

        public HistoryHandler(Looper looper) {
            super(looper);
        }


        @Override
        public void handleMessage(Message msg) {
            HistoryMethod method = HistoryMethod.GetMethod(msg.what);
            // back lacks a break and shares the go branch, so both message codes act the same.
            switch (method){
                case back:{
                }
                case go:{
                    if (context instanceof Activity) {
                        Activity activity = (Activity)context;
                        activity.onBackPressed();
                    }else {
                        BackPressEvent error = new BackPressEvent();
                        QEventBus.getEventBus().post(error);
                    }
                }
                default:
                break;
            };
        }
    }
}
