package com.qihoo.haosou.core.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.qihoo.haosou._public.event.LocationEvent;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.msearchpublic.util.Logger;

/**
 * Location updates from AMap. Each setter applies its option and (re)starts the updates, so
 * setting the interval, distance or accuracy turns them on; stop turns them off. Every good fix is
 * posted on the default bus as a LocationEvent.
 */
public class LocationHelper implements AMapLocationListener {
    private final AMapLocationClient client;
    private final AMapLocationClientOption option = new AMapLocationClientOption();

    public LocationHelper(Context context) {
        client = new AMapLocationClient(context.getApplicationContext());
        option.setNeedAddress(true);
        client.setLocationListener(this);
    }

    public void setInterval(int intervalMs) {
        option.setInterval(intervalMs);
        start();
    }

    public void setMinDistance(int meters) {
        option.setDeviceModeDistanceFilter(meters);
        start();
    }

    public void setHighAccuracy(boolean highAccuracy) {
        option.setLocationMode(highAccuracy ? AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                : AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        start();
    }

    public void stop() {
        client.stopLocation();
    }

    private void start() {
        client.setLocationOption(option);
        client.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null) {
            return;
        }
        if (location.getErrorCode() != 0) {
            Logger.logWarning("location error " + location.getErrorCode() + ": " + location.getErrorInfo());
            return;
        }
        QEventBus.getEventBus().post(new LocationEvent(location));
    }
}
