/*
 * Runs deferred startup work on a delay: each schedule method queues a message with its own delay,
 * and handleMessage either starts a worker thread for it or, for the boot count, does the work
 * inline. The handler is created in QihooApplication.onCreate, so its messages arrive on the main
 * looper, and the threads keep network and disk work off that looper. The channel field is shared
 * between scheduleBootCount and the boot-count message: it is set when the message is queued and
 * cleared once it is handled.
 */
package com.qihoo.haosou.minimal;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou.minimal.settings.AppSettings;
import com.qihoo.haosou.minimal.util.PrefsUtil;
import com.qihoo.haosou.msearchpublic.util.DateUtil;
import com.qihoo.haosou.msearchpublic.util.Logger;

public class DelayedTaskHandler extends Handler {
    
    private final int msgUrlCount = 1;
    private final int msgServiceStart = 2;
    private final int msgShortcut = 3;
    private final int msgUpdate = 4;
    private final int msgBootCount = 5;
    
    private String channel;
    
    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates it; that
     * thread must have a looper.
     */
    public DelayedTaskHandler() {
        super();
    }

    public void handleMessage(Message msg) {

        if (msg == null)
            return;

        // Each case except the boot count hands the work to a new thread, so handleMessage returns
        // quickly on the looper thread.
        switch (msg.what) {
        case msgUrlCount:
            (new UrlCountThread(this)).start();
            break;
        case msgServiceStart:
            (new ServiceStartThread(this)).start();
            break;
        case msgShortcut:
            (new ShortcutCreateThread(this)).start();
            break;
        case msgUpdate:
            String[] data = (String[]) msg.obj;
            (new UpdateThread(this, data)).start();
            break;
        // At most one boot count per day: if the stored date is empty or differs from today, today
        // is stored and "boot_" plus the channel is counted. A second message on the same day
        // finds the dates equal and counts nothing.
        case msgBootCount: 
        	final String date = DateUtil.getCurrentDate();
        	final String datePre = AppSettings.getFirstBootCountDate();
        	if (TextUtils.isEmpty(datePre) || !datePre.equals(date)) {
        		AppSettings.setFirstBootCountDate(date);
        		UrlCount.functionCount("boot_" + channel);
        	}
        	// Cleared whether or not a count was sent, so isChannelEmpty reports true again once
        	// the message has been handled.
        	channel = "";
        	break;
        }
    }

    public void scheduleUrlCount() {
        sendMessageDelayed(obtainMessage(msgUrlCount), 6000);
    }
    
    public void scheduleServiceStart() {
        // With logging enabled nothing is queued; ServiceStartThread also checks the flag again
        // when it runs.
        if (!Logger.isLogEnabled()) {
            sendMessageDelayed(obtainMessage(msgServiceStart), 10000);
        }
    }

    public void scheduleShortcut() {
        sendMessageDelayed(obtainMessage(msgShortcut), 2000);
    }
    
    /**
     * Sends a two-element array {flag, versionCode} to UpdateThread, which reports only arrays of
     * exactly that length.
     */
    public void scheduleUpdate() {
        String flag;
        
        if (AppSettings.needsFirstSetup()) {
            flag = "first_install";
        }
        else {
            flag = "open";
        }
        
        String versionCode = "";
        // Only on a first install is the stored "version_code" pref read, giving "0" when it is
        // absent; an ordinary open sends an empty version string.
        if(flag.equals("first_install")) {
            versionCode = String.valueOf(PrefsUtil.getInt2("version_code", 0));
        }
        
        sendMessageDelayed(obtainMessage(msgUpdate, new String[]{flag, versionCode}), 5000);
    }
    
    /**
     * If this is called again before the message is handled, the later channel overwrites the
     * earlier one.
     */
    public void scheduleBootCount(final String channel) {
    	this.channel = channel;
    	sendMessageDelayed(obtainMessage(msgBootCount), 3000);
    }
    
    public boolean isChannelEmpty() {
    	return TextUtils.isEmpty(channel);
    }
}
