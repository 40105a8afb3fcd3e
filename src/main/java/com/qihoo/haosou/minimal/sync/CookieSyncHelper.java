/*
 * Listens on the default event bus and on the bus named after BrowserActivity from construction
 * until the first ActivityNotifyEvent. LocationRequestEvents create and configure a LocationHelper
 * or stop it, and each LocationEvent becomes encrypted location cookies for three search domains.
 */
package com.qihoo.haosou.minimal.sync;

import android.content.Context;

import com.qihoo.haosou._public.event.LocationEvent;
import com.qihoo.haosou._public.event.LocationRequestEvent;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.http.CookieMgr;
import com.qihoo.haosou.core.util.LocationHelper;
import com.qihoo.haosou.minimal.activity.ActivityNotifyEvent;
import com.qihoo.haosou.minimal.activity.BrowserActivity;
import com.qihoo.haosou.minimal.settings.SearchUrls;

import java.util.Map;

public class CookieSyncHelper {
	private LocationHelper scheduler = null;
	private long lastUpdateTime = 0;
	private boolean enabled = true;
	private boolean started = false;
	private Context context = null;

	public CookieSyncHelper(Context ctx) {
		this.context = ctx;
		QEventBus.getEventBus().register(this);
		QEventBus.getEventBus(BrowserActivity.class.getName()).register(this);
	}
	
	/**
	 * 设置定位更新开关（省电模式）
	 *
	 * @param powerOff true打开省电模式，false关闭省电模式
	 */
	public void setUpdateEnabled(boolean powerOff) {
		if (null != scheduler) {
			// powerOff true gives a 5000 ms interval without high accuracy, false gives 1000 ms
			// with high accuracy; minimum distance is 10 either way. Before the first
			// LocationRequestEvent creates the helper this does nothing.
			final int interval = powerOff ? 5000 : 1000;
			scheduler.setInterval(interval);
			scheduler.setMinDistance(10);
			scheduler.setHighAccuracy(!powerOff);
		}
	}
	
	public void onEventBackgroundThread(LocationRequestEvent event) {
		if (null == scheduler) {
			scheduler = new LocationHelper(context);
		}
		// Checked only for enabled events with a non-zero lastUpdateTime: immediate requests under
		// 3 s after it and other requests under 60 s after it return early, and a later
		// non-immediate request records the current time.
		if (event.enabled && (lastUpdateTime != 0)) {
			long currentTimeMillis = System.currentTimeMillis();
			if (event.immediate) {
				if ((currentTimeMillis - lastUpdateTime) < 3000) {
					return;
				}
			} else {
				if ((currentTimeMillis - lastUpdateTime) < 60000) {
					return;
				} else {
					lastUpdateTime = currentTimeMillis;
				}
			}
		}
		enabled = event.enabled;
		if (enabled) {
			// Reads started before it is set, so the first enabled request applies 1000 ms with
			// high accuracy and each later one 5000 ms without it.
			setUpdateEnabled(started);
			if (!started) {
				started = true;
			}
		}else{
			scheduler.stop();
		}
	}
	
	public void onEventBackgroundThread(LocationEvent event) {
		// Posted on the default bus, where this instance is registered, so its own
		// LocationRequestEvent handler also receives it.
		QEventBus.getEventBus().post(new LocationRequestEvent(false, false));
		Map<String, String> cookies = SearchUrls.getEncryptedLocationParams(event.location);
		CookieMgr.setCookies(context, "search.example", cookies);
		CookieMgr.setCookies(context, "search-alt.example", cookies);
		CookieMgr.setCookies(context, "search-old.example", cookies);
	}
	
	public void onEventMainThread(ActivityNotifyEvent event) {
		QEventBus.getEventBus().unregister(this);
		QEventBus.getEventBus(BrowserActivity.class.getName()).unregister(this);
	}
    
}
