/*
 * Drives WifiActivity through Robolectric's shadow WifiManager: two scan results are seeded, the
 * activity is built, and the list, connection header and "wifi off" panel are checked. Radio-state
 * and scan-result broadcasts then simulate turning wifi off and back on. The main looper is idled
 * after each step so the screen's receivers and posted work run before the views are read. The
 * ssids helper reduces the list adapter to the SSIDs of its WifiEntry rows.
 */
package com.qihoo.haosou.minimal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.freewifi.plugin.IdRes;
import com.qihoo.freewifi.plugin.network.HttpHelper;
import com.qihoo.freewifi.plugin.wifi.WifiEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowScanResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiActivityTest {

    /**
     * The screen lists the radio's scan results (the open network among those joined without a
     * password, first), shows the "turn wifi on" panel when the radio goes off, turns it on from
     * there and lists the networks again after the next scan.
     */
    @Test
    public void listsScanResultsAndFollowsWifiOnOff() {
        // The password lookup after a scan goes to a closed local port, never to a real host.
        HttpHelper.apiUrl = "http://127.0.0.1:9/intf.php";
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home", "66:77:88:99:aa:bb", "[WPA2-PSK-CCMP][ESS]", -60, 2437),
                ShadowScanResult.newInstance("Cafe", "00:11:22:33:44:55", "[ESS]", -50, 2412)));

        WifiActivity activity = Robolectric.buildActivity(WifiActivity.class).setup().get();
        // Setup may post work to the main looper; idling runs it so the list is filled before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(IdRes.ap_refresh_list);
        View disabled = activity.findViewById(IdRes.view_disable);
        // Cafe is open ("[ESS]") and Home is WPA2, so Cafe comes first. Rows that are not
        // WifiEntry are dropped by ssids and cannot upset the comparison.
        assertEquals(Arrays.asList("Cafe", "Home"), ssids(list.getAdapter()));
        // Nothing has been joined yet, so the header shows its "not connected" text.
        assertEquals("未连接WiFi", ((TextView) activity.findViewById(IdRes.ap_name)).getText().toString());
        assertEquals(View.GONE, disabled.getVisibility());

        wifiManager.setWifiEnabled(false);
        // The broadcast carries the new state in EXTRA_WIFI_STATE, and the radio's own state is
        // set to match it.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, disabled.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        activity.findViewById(IdRes.btn_openwifi).performClick();
        // The button is expected to switch the radio on directly; the following broadcasts only
        // report that to the screen.
        assertTrue(wifiManager.isWifiEnabled());
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        // The scan results seeded at the start are still in the shadow, so the same two networks
        // come back.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, disabled.getVisibility());
        assertEquals(Arrays.asList("Cafe", "Home"), ssids(list.getAdapter()));
    }

    /**
     * Works on any adapter; an empty adapter gives an empty list.
     */
    private static List<String> ssids(ListAdapter adapter) {
        List<String> ssids = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof WifiEntry) {
                ssids.add(((WifiEntry) item).getSsid());
            }
        }
        return ssids;
    }
}
