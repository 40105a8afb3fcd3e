package com.qihoo.haosou.minimal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.freewifi.plugin.IdRes;
import com.qihoo.freewifi.plugin.activity.FreeWiFiActivity;
import com.qihoo.freewifi.plugin.download.CacheFileManager;
import com.qihoo.freewifi.plugin.download.StorageUtils;
import com.qihoo.freewifi.plugin.network.HttpHelper;
import com.qihoo.freewifi.plugin.wifi.WifiConnectManager;
import com.qihoo.freewifi.plugin.wifi.WifiEntry;
import com.qihoo.haosou.minimal.receivers.NetworkStateMonitor;
import com.qihoo.haosou.minimal.util.FreeWifiFlowTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.StubServer;

/**
 * The free-wifi screen's server calls after joining (portal check, Wifi.info, Wifi.share,
 * Wifi.feedback), the session renewal on errno 1002, the traffic counted on a free network, the list order and the download's MD5
 * check, with the shadow radio and the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiServerAndPortalTest {
    /** A BSSID of its own for each run: the stub server keeps what was shared with it while it runs. */
    private static final String OFFICE = String.format("66:77:88:%02x:%02x:%02x",
            (int) (Math.random() * 256), (int) (Math.random() * 256), (int) (Math.random() * 256));
    private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();
    private Application app;
    private WifiManager wifiManager;

    @Before
    public void radioOn() throws Exception {
        WifiConnectTest.resetController();
        StubServer.start();
        HttpHelper.apiUrl = "http://gateway.hotspot.example/intf.php";
        app = RuntimeEnvironment.getApplication();
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Office", OFFICE, "[WPA2-PSK-CCMP][ESS]", -60, 2437),
                ShadowScanResult.newInstance("Cafe", "00:11:22:33:44:55", "[ESS]", -50, 2412),
                ShadowScanResult.newInstance("Cafe-Guest", "00:11:22:33:44:01", "[WPA2-PSK-CCMP][ESS]", -55, 2462),
                ShadowScanResult.newInstance("Airport-Free", "00:11:22:33:44:03", "[ESS]", -45, 2412)));
    }

    @After
    public void close() throws Exception {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        StubServer.joinWifi("");
        StubServer.wifiSession(true);
        WifiConnectTest.resetController();
        Field tracker = FreeWifiFlowTracker.class.getDeclaredField("instance");
        tracker.setAccessible(true);
        NetworkStateMonitor.getInstance().removeListener((FreeWifiFlowTracker) tracker.get(null));
        tracker.set(null, null);
    }

    /**
     * On a network whose gateway answers the portal check cleanly the banner says it is usable,
     * and the network is reported to the server (Wifi.info), whose share details are kept.
     */
    @Test
    public void cleanPortalAnswerMarksNetworkUsable() throws Exception {
        WifiActivity activity = open();
        StubServer.joinWifi("00:11:22:33:44:55");
        WifiConnectTest.tap(activity, "Cafe");
        linkUp("00:11:22:33:44:55");

        waitFor(() -> "网络连接正常，可以上网".equals(hint(activity)) && shareInfo(activity) != null);
        assertEquals("00:11:22:33:44:55", shareInfo(activity).mac);
        assertTrue(shareInfo(activity).shareEnabled);
    }

    /** A gateway that redirects the check marks the network as needing login; the banner opens its page. */
    @Test
    public void redirectedPortalCheckNeedsLogin() throws Exception {
        WifiActivity activity = open();
        StubServer.joinWifi("00:11:22:33:44:03");
        WifiConnectTest.tap(activity, "Airport-Free");
        linkUp("00:11:22:33:44:03");

        waitFor(() -> "该WiFi需要登录认证，点击登录".equals(hint(activity)));
        activity.findViewById(IdRes.banner).performClick();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals("http://gateway.hotspot.example/login.html", login.getDataString());
    }

    /** A typed password joined with "share" ticked is sent to the server once connected (Wifi.share). */
    @Test
    public void tickedShareUploadsPasswordOnConnect() throws Exception {
        WifiActivity activity = open();
        WifiConnectTest.tap(activity, "Office");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(IdRes.password)).setText("office123");
        ((CheckBox) dialog.findViewById(IdRes.cb_share)).setChecked(true);
        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        linkUp(OFFICE);

        waitFor(() -> shared(OFFICE));
    }

    /**
     * A lookup answered "not logged in" (errno 1002) fetches the user config, which opens the page
     * it names, and is sent again: the shared passwords still arrive.
     */
    @Test
    public void endedSessionIsRenewedAndLookupRetried() throws Exception {
        StubServer.wifiSession(false);
        WifiActivity activity = open();
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        waitFor(() -> WifiConnectTest.entry(activity, "Cafe-Guest") != null && WifiConnectTest.entry(activity, "Cafe-Guest").isShared());
        List<String> opened = new ArrayList<String>();
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            opened.add(started.getDataString());
        }
        assertTrue(opened.toString(), opened.contains("http://gateway.hotspot.example/login.html"));
    }

    /** A shared password the access point refuses is reported to the server (Wifi.feedback). */
    @Test
    public void refusedSharedPasswordIsReported() throws Exception {
        WifiActivity activity = open();
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        waitFor(() -> WifiConnectTest.entry(activity, "Cafe-Guest") != null && WifiConnectTest.entry(activity, "Cafe-Guest").isShared());
        int before = StubServer.records("wifi-feedback").size();
        WifiConnectTest.tap(activity, "Cafe-Guest");
        WifiInfo supplicant = ShadowWifiInfo.newInstance();
        shadowOf(supplicant).setBSSID("00:11:22:33:44:01");
        shadowOf(wifiManager).setConnectionInfo(supplicant);
        app.sendBroadcast(new Intent("android.net.wifi.supplicant.STATE_CHANGE")
                .putExtra("newState", (android.os.Parcelable) SupplicantState.DISCONNECTED)
                .putExtra("supplicantError", 1));

        waitFor(() -> feedbackAfter(before));
        String report = StubServer.records("wifi-feedback").get(before);
        assertTrue(report, report.contains("\"err_pwd\":\"coffee2014\""));
    }

    /**
     * While on a free (shared-password) network the traffic is counted: leaving the browser saves
     * the bytes used since it started into the running session.
     */
    @Test
    public void trafficOnFreeWifiIsCountedByBrowser() throws Exception {
        joinSharedNetwork(true);
        assertTrue(FreeWifiFlowTracker.isFreeWifiActive(app));

        ShadowTrafficStats.setTotalRxBytes(1000);
        ActivityController<BrowserActivity> browser = Robolectric.buildActivity(BrowserActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowTrafficStats.setTotalRxBytes(1000 + 3 * 1024 * 1024);
        browser.pause();
        controllers.add(0, browser.resume());
        assertEquals(3 * 1024 * 1024, PreferenceManager.getDefaultSharedPreferences(app).getLong("session_free_wifi_flow", 0));
    }

    /**
     * A network joined with its shared password counts as a free wifi once the link is up, also
     * when the radio reports the link without associating first: its traffic is counted.
     */
    @Test
    public void sharedJoinCountsAsFreeWifi() throws Exception {
        joinSharedNetwork(false);
        ShadowTrafficStats.setTotalRxBytes(1000);
        FreeWifiFlowTracker tracker = FreeWifiFlowTracker.getInstance(app);
        ShadowTrafficStats.setTotalRxBytes(1000 + 10 * 1024 * 1024);
        assertEquals(3.0, tracker.getTotalFlowMb(), 0.001);
    }

    /** Locked access points are listed strongest first; equal signals by name, ignoring case. */
    @Test
    public void lockedApsAreOrderedBySignalThenName() {
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Zeta", "0a:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -50, 2412),
                ShadowScanResult.newInstance("Beta", "0a:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -70, 2412),
                ShadowScanResult.newInstance("alpha", "0a:00:00:00:00:03", "[WPA2-PSK-CCMP][ESS]", -70, 2412)));
        WifiActivity activity = open();

        ListView list = (ListView) activity.findViewById(IdRes.ap_refresh_list);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof WifiEntry) {
                names.add(((WifiEntry) item).getSsid());
            }
        }
        assertEquals(Arrays.asList("Zeta", "alpha", "Beta"), names);
    }

    /** A downloaded package whose MD5 is not the one the server named is thrown away, not installed. */
    @Test
    public void downloadWithWrongMd5IsNotInstalled() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StorageUtils.externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        CacheFileManager.createInstance();
        WifiActivity activity = open();
        activity.onWebResult("http://gateway.hotspot.example/download/freewifi.apk", "00000000000000000000000000000000");

        waitFor(() -> "下载失败:freewifi.apk".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    private boolean feedbackAfter(int before) {
        try {
            return StubServer.records("wifi-feedback").size() > before;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    private static boolean shared(String bssid) {
        try {
            for (String record : StubServer.records("wifi-share")) {
                if (record.contains(bssid) && record.contains("office123")) {
                    return true;
                }
            }
        } catch (java.io.IOException e) {
            return false;
        }
        return false;
    }

    /** The radio reports the link up to this access point. */
    /**
     * Joins Cafe-Guest, which the gateway has a shared password for, from the Wi-Fi screen; the
     * radio associates first, or reports the link up at once.
     */
    private void joinSharedNetwork(boolean associateFirst) throws Exception {
        WifiActivity activity = open();
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        waitFor(() -> WifiConnectTest.entry(activity, "Cafe-Guest") != null && WifiConnectTest.entry(activity, "Cafe-Guest").isShared());
        WifiConnectTest.tap(activity, "Cafe-Guest");
        if (associateFirst) {
            shadowOf(wifiManager.getConnectionInfo()).setBSSID("00:11:22:33:44:01");
            NetworkInfo associating = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING);
            app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, associating));
            shadowOf(Looper.getMainLooper()).idle();
        }
        linkUp("00:11:22:33:44:01");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void linkUp(String bssid) {
        shadowOf(wifiManager.getConnectionInfo()).setBSSID(bssid);
        NetworkInfo up = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, up));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private WifiActivity open() {
        ActivityController<WifiActivity> controller = Robolectric.buildActivity(WifiActivity.class).setup();
        controllers.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static String hint(WifiActivity activity) {
        return ((TextView) activity.findViewById(IdRes.hint)).getText().toString();
    }

    /** The server's answer to Wifi.info, as the screen's connect manager keeps it. */
    private static com.qihoo.freewifi.plugin.network.WifiEntry shareInfo(WifiActivity activity) {
        try {
            Field manager = FreeWiFiActivity.class.getDeclaredField("connectManager");
            manager.setAccessible(true);
            Field info = WifiConnectManager.class.getDeclaredField("shareInfo");
            info.setAccessible(true);
            return (com.qihoo.freewifi.plugin.network.WifiEntry) info.get(manager.get(activity));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
