/*
 * Serves the device location to the page as strings read from AppConstants.LOCATION_INFO,
 * returning an empty string when none arrives in time. Each getter blocks in WaitForData until the
 * location is set. Only getLongitude first posts a LocationRequestEvent asking for an update.
 * Injection depends on the share-location setting.
 */
package com.qihoo.haosou.minimal.jsInterface;

import android.webkit.JavascriptInterface;

import com.qihoo.haosou._public.event.LocationRequestEvent;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.settings.AppConstants;
import com.qihoo.haosou.minimal.settings.AppSettings;
import com.qihoo.haosou.msearchpublic.util.Logger;

public class Position extends JsInterface {
    private static Position gInstance = new Position();

    private Position() {

    }

    public static Position GetInstace() {
        return gInstance;
    }

    public static boolean IsLocationValid() {
        return AppConstants.LOCATION_INFO != null;
    }

    /**
     * Polls once a second on the calling thread; nCount reaches 16 before the break, so the wait
     * lasts at most about 16 seconds, and an interrupt ends it early.
     */
    public void WaitForData() {
        int nCount = 0;
        while (AppConstants.LOCATION_INFO == null) {
            try {
                Thread.sleep(1000);
                ++nCount;
                if (nCount > 15)
                    break;
            } catch (InterruptedException e) {
                Logger.logException(e);
                break;
            }
        }
    }

    private void updata(){
        LocationRequestEvent event = new LocationRequestEvent(true, true);
        QEventBus.getEventBus().post(event);
    }

    @JavascriptInterface
    public String getLatitude() {
        WaitForData();
        if (AppConstants.LOCATION_INFO == null)
            return "";

        return String.valueOf(AppConstants.LOCATION_INFO.getLatitude());
    }

    @JavascriptInterface
    public String getLongitude() {
        // The update is only requested here. If LOCATION_INFO is already set, WaitForData returns
        // at once, so the value read may still be the earlier fix.
        updata();
        WaitForData();
        if (AppConstants.LOCATION_INFO == null)
            return "";

        return String.valueOf(AppConstants.LOCATION_INFO.getLongitude());
    }

    @JavascriptInterface
    public String getAccuracy() {
        WaitForData();
        if (AppConstants.LOCATION_INFO == null)
            return "";

        return String.valueOf(AppConstants.LOCATION_INFO.getAccuracy());
    }

    @JavascriptInterface
    public String getAltitude() {
        WaitForData();
        if (AppConstants.LOCATION_INFO == null)
            return "";
        return String.valueOf(AppConstants.LOCATION_INFO.getAltitude());
    }

    @Override
    public boolean canInject() {
        return AppSettings.isShareLocation();
    }
}
