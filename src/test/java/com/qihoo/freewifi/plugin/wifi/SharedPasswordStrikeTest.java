/*
 * Robolectric test that drives WifiController2 through three refused joins of one cached shared
 * network. It seeds the scan results with one access point and the password cache with a shared
 * entry under the same BSSID. Each round connects, fakes the supplicant's connection info and
 * reports a DISCONNECTED state with error 1. The main looper is idled after each call so anything
 * queued on it runs before the next assertion.
 */
package com.qihoo.freewifi.plugin.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.qihoo.freewifi.plugin.activity.FreeWiFiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedPasswordStrikeTest {

    /**
     * Joining with a shared password that the access point refuses (supplicant error 1) counts a
     * strike against it; the first two keep it, the third drops it from the cache and the entry is
     * no longer shared.
     */
    @Test
    public void thirdRefusalDropsSharedPassword() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The connector is built on FreeWiFiActivity's application context, which a screen sets.
        Field appContext = FreeWiFiActivity.class.getDeclaredField("appContext");
        // appContext is static, so set(null, ...) writes it without an instance; it must be set
        // before the controller is built.
        appContext.setAccessible(true);
        appContext.set(null, app);
        // One BSSID ties together the scan result, the cache key, the entry's mac and the faked
        // supplicant info.
        String bssid = "00:11:22:33:44:55";
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("Cafe", bssid, "[WPA2-PSK-CCMP][ESS]", -50, 2412)));

        PasswordCache cache = new PasswordCache();
        com.qihoo.freewifi.plugin.network.WifiEntry shared = new com.qihoo.freewifi.plugin.network.WifiEntry();
        shared.mac = bssid;
        shared.password = "12345678";
        cache.entries.put(bssid, CacheEntry.create(shared, System.currentTimeMillis()));
        WifiController2 monitor = new WifiController2(app, cache);
        // Runs anything queued on the main looper during construction before the loop reads the
        // access points.
        shadowOf(Looper.getMainLooper()).idle();

        for (int strike = 1; strike <= 3; strike++) {
            // Read again each round, so the checks apply to the entry the controller lists now.
            WifiEntry cafe = monitor.getAccessPoints().get(0);
            assertTrue(cafe.isShared());
            monitor.connect(cafe);
            shadowOf(Looper.getMainLooper()).idle();
            // assertSame checks identity: connect must record this exact object as connectingAp.
            assertSame(cafe, monitor.connectingAp);
            // The supplicant is associating with that access point when it refuses the password.
            WifiInfo supplicant = ShadowWifiInfo.newInstance();
            shadowOf(supplicant).setBSSID(bssid);
            // The network id comes from the entry, so the faked info matches it on both BSSID and
            // id.
            shadowOf(supplicant).setNetworkId(cafe.getNetworkId());
            shadowOf(wifiManager).setConnectionInfo(supplicant);

            monitor.onSupplicantState(SupplicantState.DISCONNECTED, 1);
            shadowOf(Looper.getMainLooper()).idle();
            // Rounds 1 and 2 expect the cached level to equal the strike count; round 3 expects
            // the cached password gone and cafe no longer shared.
            if (strike < 3) {
                assertEquals(strike, cache.getPassword(cafe).level);
            } else {
                assertNull(cache.getPassword(cafe));
                assertFalse(cafe.isShared());
            }
        }
        // A fresh read of the list after the loop still shows the point as not shared.
        assertFalse(monitor.getAccessPoints().get(0).isShared());
    }
}
