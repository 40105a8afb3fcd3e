/*
 * Starts the shrpx proxy off the main thread: doInBackground runs initShrpx, which loads the
 * native library, starts the ProxyController singleton for the context, sets the device mid,
 * launches a flow statistics task and fills the proxy blacklist. The blacklist gets two fixed
 * hosts plus any hosts listed in the app config's save_flow section.
 */
package com.qihoo.haosou.minimal.activity;

import android.content.Context;

import com.qihoo.haosou.core.BackgroundTask;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.bean.MsoConfig;
import com.qihoo.haosou.msearchpublic.util.DeviceUtils;
import com.qihoo.haosou.shrpx_api.FlowStatsTask;
import com.qihoo.haosou.shrpx_api.ProxyController;

public class ShrpxInitTask extends BackgroundTask<Void, Void, Void> {
    private Context context;
    /**
     * Log tag for the warning written when the native library fails to load.
     */
    private final String tag = "InitShrpxTask";

    public ShrpxInitTask(Context context) {
        this.context = context;
    }

    public void initShrpx() {
        try {
            System.loadLibrary("shrpx");
        } catch (UnsatisfiedLinkError e) {
            // Without the native proxy library the set-up goes on with the SpdyDriver in this
            // build, so start-up is not cut short here.
            android.util.Log.w(tag, "shrpx library not loaded: " + e.getMessage());
        }
        ProxyController manager = ProxyController.getInstance(context);
        manager.start(false);
        manager.setMid(DeviceUtils.getMid(context));
        // The statistics task gets the application context rather than the one passed in and runs
        // as its own task.
        FlowStatsTask task = new FlowStatsTask(context.getApplicationContext(), true);
        task.execute(new Void[0]);
        manager.addBlackList("m.search.example");
        manager.addBlackList("www.fun.tv");
        // A missing config, save_flow section or blacklist leaves only the two fixed hosts.
        MsoConfig config = QihooApplication.getInstance().getMsoConfig();
        if (config != null) {
            MsoConfig.SaveFlow saveFlow = config.getSave_flow();
            if (saveFlow != null) {
                if (saveFlow.getBlackList() != null) {
                    for (String item : saveFlow.getBlackList()) {
                        manager.addBlackList(item);
                    }
                }
            }
        }
        // Writes back the quality the controller already reports, reapplying its current setting.
        manager.setWebpQuality(manager.getWebpQuality());
    }

    @Override
    protected Void doInBackground(Void... params) {
        initShrpx();
        return null;
    }
}
