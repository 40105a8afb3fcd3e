/*
 * Keeps the latest location in the shared AppConstants.LOCATION_INFO for other code to read,
 * listening on the default bus and the BrowserActivity bus until an ActivityNotifyEvent
 * unregisters it from both.
 */
package com.qihoo.haosou.minimal.sync;

import android.content.Context;
import android.content.SharedPreferences;

import com.amap.api.location.AMapLocation;
import com.qihoo.haosou._public.event.LocationEvent;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.activity.ActivityNotifyEvent;
import com.qihoo.haosou.minimal.activity.BrowserActivity;
import com.qihoo.haosou.minimal.settings.AppConstants;

public class LocationWeatherHelper {
	private AMapLocation location = null;
	@SuppressWarnings("unused")
	private long lastUpdateTime = 0;
	@SuppressWarnings("unused")
	private String cityName = "";
	@SuppressWarnings("unused")
	private SharedPreferences preferences;
	
	public LocationWeatherHelper(Context ctx) {
		QEventBus.getEventBus().register(this);
		QEventBus.getEventBus(BrowserActivity.class.getName()).register(this);
		preferences = ctx.getSharedPreferences("WeatherAndNewsACard",Context.MODE_PRIVATE);
	}
	
	public void onEventBackgroundThread(LocationEvent event) {
		// Overwritten by each LocationEvent, so readers see only the most recent location.
		AppConstants.LOCATION_INFO = event.location;
		if ((location != null) && (event.location.distanceTo(location) >= 10)) {
		}
	}
	
	/**
	 * Any ActivityNotifyEvent, whatever it carries, ends both subscriptions.
	 */
	public void onEventMainThread(ActivityNotifyEvent event) {
		QEventBus.getEventBus().unregister(this);
		QEventBus.getEventBus(BrowserActivity.class.getName()).unregister(this);
	}

}
