/*
 * Tests joining and leaving access points on WifiActivity, and its title-bar menu actions, using
 * the shadow radio and StubServer. Before each test, resetController clears process-wide
 * singletons, the stub server is started, and three networks are seeded: one open and two WPA2.
 * Each built activity goes into controllers so that close() can take it down, and then the statics
 * are cleared again. Server answers arrive asynchronously, so waitShared and the download test
 * poll by sleeping and idling the main looper. The static helpers tap, entry and resetController
 * are also called by WifiServerAndPortalTest.
 */
package com.qihoo.haosou.minimal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qihoo.freewifi.plugin.IdRes;
import com.qihoo.freewifi.plugin.activity.FreeWiFiActivity;
import com.qihoo.freewifi.plugin.download.CacheFileManager;
import com.qihoo.freewifi.plugin.download.DownloadManager;
import com.qihoo.freewifi.plugin.download.StorageUtils;
import com.qihoo.freewifi.plugin.network.HttpHelper;
import com.qihoo.freewifi.plugin.widget.NavMenuPopup;
import com.qihoo.freewifi.plugin.wifi.WifiController;
import com.qihoo.freewifi.plugin.wifi.WifiEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.StubServer;

/** Joining and leaving access points on the free-wifi screen, with the shadow radio and the stub server. */
@RunWith(RobolectricTestRunner.class)
public class WifiConnectTest {
    /**
     * Activities built by a test; close() pauses, stops and destroys each one in that order, so
     * none outlives its test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();
    private Application app;
    private WifiManager wifiManager;

    @Before
    public void radioOn() throws Exception {
        // Clears singletons left by an earlier test in the same process before this test builds
        // anything.
        resetController();
        // The shared-password lookup after each scan goes to the stub server.
        StubServer.start();
        HttpHelper.apiUrl = "http://gateway.hotspot.example/intf.php";
        app = RuntimeEnvironment.getApplication();
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home", "66:77:88:99:aa:bb", "[WPA2-PSK-CCMP][ESS]", -60, 2437),
                ShadowScanResult.newInstance("Cafe", "00:11:22:33:44:55", "[ESS]", -50, 2412),
                ShadowScanResult.newInstance("Cafe-Guest", "00:11:22:33:44:01", "[WPA2-PSK-CCMP][ESS]", -55, 2462)));
    }

    @After
    public void close() throws Exception {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        // Cleared again after teardown, so the next test starts empty even if it forgets to reset.
        resetController();
    }

    /** The home header's wifi button opens the free-wifi screen. */
    @Test
    public void homeWifiButtonOpensWifiScreen() {
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class).setup();
        controllers.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().findViewById(com.qihoo.haosou.minimal.R.id.main_header_wifi_btn).performClick();

        // Robolectric records the started intent instead of launching it, so only the target class
        // is checked.
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(WifiActivity.class.getName(), started.getComponent().getClassName());
    }

    /** An open access point is joined at once; with no link after 20 seconds the attempt times out. */
    @Test
    public void openApIsJoinedAndTimesOut() {
        WifiActivity activity = open();
        tap(activity, "Cafe");

        WifiConfiguration config = configured("Cafe");
        // An open network is saved with key management NONE, meaning no passphrase.
        assertTrue(config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        // getLastEnabledNetwork() returns a pair whose first value is the network id; it is
        // unboxed for the comparison.
        assertEquals(config.networkId, (int) shadowOf(wifiManager).getLastEnabledNetwork().first);
        assertEquals("正在连接...", statusText(activity));

        // The paused looper clock moves 20 seconds without real waiting, which fires the delayed
        // timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("Cafe 连接超时~", ShadowToast.getTextOfLatestToast());
    }

    /** A secured access point asks for its password and joins with the typed one. */
    @Test
    public void typedPasswordJoinsSecuredAp() {
        WifiActivity activity = open();
        tap(activity, "Home");

        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(IdRes.password)).setText("hunter22");
        // button1 is the dialog's positive button; the idle afterwards lets the save and join run.
        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // WifiConfiguration takes a text passphrase wrapped in double quotes, so hunter22 is
        // stored as "hunter22".
        assertEquals("\"hunter22\"", configured("Home").preSharedKey);
    }

    /**
     * After the scan the server names a shared password for one access point: it is marked free
     * and joined with that password without asking.
     */
    @Test
    public void sharedPasswordJoinsWithoutAsking() throws Exception {
        WifiActivity activity = open();
        // The scan broadcast starts the password lookup; the stub server's answer names
        // Cafe-Guest.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        waitShared(activity, "Cafe-Guest");
        tap(activity, "Cafe-Guest");

        // No dialog was shown in this test, so the shared password was used without asking.
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals("\"coffee2014\"", configured("Cafe-Guest").preSharedKey);
    }

    /** Once joined, the status header's disconnect dialog drops the link. */
    @Test
    @Config(shadows = RadioWithDisconnect.class)
    public void connectedApIsDisconnected() {
        WifiActivity activity = open();
        tap(activity, "Cafe");
        // The radio reports the link up.
        NetworkInfo up = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The join attempt is left pending until this broadcast reports the link as CONNECTED.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, up));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已连接", statusText(activity));

        // The status header opens a confirmation dialog, and its positive button asks the radio to
        // disconnect.
        activity.findViewById(IdRes.viewWifiStatus).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // RadioWithDisconnect has replaced the connection info with a blank WifiInfo, whose
        // network id is -1.
        assertEquals(-1, wifiManager.getConnectionInfo().getNetworkId());
        NetworkInfo down = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        // The header follows the broadcasts, so the DISCONNECTED state is sent before the name is
        // checked.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, down));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未连接WiFi", ((TextView) activity.findViewById(IdRes.ap_name)).getText().toString());
    }

    /**
     * The menu's refresh scans again and asks the server for shared passwords of what it finds
     * (an access point that only turns up in a scan nobody asked for gets none).
     */
    @Test
    public void navMenuRefreshLooksUpPasswords() throws Exception {
        WifiActivity activity = open();
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        waitShared(activity, "Cafe-Guest");
        // Copied into a growable list so Library-5F can be added to the current results.
        List<ScanResult> results = new ArrayList<ScanResult>(wifiManager.getScanResults());
        results.add(ShadowScanResult.newInstance("Library-5F", "00:11:22:33:44:02", "[WPA2-PSK-CCMP][ESS]", -70, 2437));
        shadowOf(wifiManager).setScanResults(results);
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // Gives any lookup 300 ms to answer, so the assertion below cannot pass merely because the
        // answer is late.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(entry(activity, "Library-5F").isShared());

        NavMenuPopup menu = menu(activity);
        // Refresh starts a requested scan; the broadcast that follows delivers its results, and
        // this time the lookup includes Library-5F.
        menu.getRefreshButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        waitShared(activity, "Library-5F");
    }

    /**
     * The menu's download asks the server for the full version, downloads it, checks its MD5 and
     * hands it to the installer.
     */
    @Test
    public void navMenuDownloadsAndInstallsFullVersion() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The storage roots are read once per process; each test has its own storage directory.
        StorageUtils.externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Created only after externalRoot points at this test's storage directory.
        CacheFileManager.createInstance();
        WifiActivity activity = open();
        menu(activity).getDownloadButton().performClick();

        Intent install = null;
        // Polls for up to 500 × 20 ms = 10 s; each idle delivers posted callbacks, and the loop
        // ends at the first recorded activity start.
        for (int i = 0; i < 500 && install == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(install);
        // This is the standard MIME type for an Android package, which the installer expects.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The whole package as the server lists it (its MD5 was checked before the installer).
        File apk = new File(install.getData().getPath());
        JsonObject packages = JsonParser.parseString(new String(Files.readAllBytes(
                new File("stubs/server/data/downloads.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(packages.get("freewifi.apk").getAsLong(), apk.length());
    }

    /**
     * Idles after setup so first-frame work has run before the caller looks at the screen.
     */
    private WifiActivity open() {
        ActivityController<WifiActivity> controller = Robolectric.buildActivity(WifiActivity.class).setup();
        controllers.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Matches rows by exact SSID and clicks only the first match. It fails with an AssertionError
     * if no row matches.
     */
    static void tap(WifiActivity activity, String ssid) {
        ListView list = (ListView) activity.findViewById(IdRes.ap_refresh_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof WifiEntry && ssid.equals(((WifiEntry) item).getSsid())) {
                // performItemClick needs the row view, so it is built through getView; the
                // position and id are both i.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                // Idles so that dialogs or join work posted by the click exist when the caller
                // continues.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + ssid + " in the list");
    }

    /** Opens the title bar's menu. */
    private static NavMenuPopup menu(WifiActivity activity) throws Exception {
        activity.findViewById(IdRes.headerRightIcon).performClick();
        // navMenu is a private field declared on FreeWiFiActivity, which WifiActivity extends, so
        // it is read by reflection.
        Field field = FreeWiFiActivity.class.getDeclaredField("navMenu");
        field.setAccessible(true);
        NavMenuPopup menu = (NavMenuPopup) field.get(activity);
        assertTrue(menu.isShowing());
        return menu;
    }

    /** Waits for the answer of the shared-password lookup to mark the access point free. */
    private static void waitShared(WifiActivity activity, String ssid) throws InterruptedException {
        WifiEntry entry = null;
        // Up to 250 polls of 20 ms (about 5 s). The entry is looked up again on each pass, so a
        // rebuilt list is still seen.
        for (int i = 0; i < 250 && (entry == null || !entry.isShared()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            entry = entry(activity, ssid);
        }
        assertTrue(ssid, entry.isShared());
    }

    /**
     * Returns the first WifiEntry row with this SSID, or null if there is none.
     */
    static WifiEntry entry(WifiActivity activity, String ssid) {
        ListView list = (ListView) activity.findViewById(IdRes.ap_refresh_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof WifiEntry && ssid.equals(((WifiEntry) item).getSsid())) {
                return (WifiEntry) item;
            }
        }
        return null;
    }

    private static String statusText(WifiActivity activity) {
        // ap_iname holds the connection status text, not the network name (ap_name).
        return ((TextView) activity.findViewById(IdRes.ap_iname)).getText().toString();
    }

    private WifiConfiguration configured(String ssid) {
        // Matches on the quoted SSID and fails if no saved network has this name.
        for (WifiConfiguration config : wifiManager.getConfiguredNetworks()) {
            // Saved with the name in quotes, as WifiConfiguration takes a text SSID.
            if (("\"" + ssid + "\"").equals(config.SSID)) {
                return config;
            }
        }
        throw new AssertionError("no network saved for " + ssid);
    }

    /** The shadow radio, which leaves its link when asked to disconnect. */
    @Implements(WifiManager.class)
    public static class RadioWithDisconnect extends ShadowWifiManager {
        @Implementation
        protected boolean disconnect() {
            // A fresh WifiInfo has network id -1, and connectedApIsDisconnected checks for exactly
            // that.
            setConnectionInfo(ShadowWifiInfo.newInstance());
            return true;
        }
    }

    /** The controller and the screen's context are process-wide: each test starts without them. */
    static void resetController() throws Exception {
        // Passing null as the target to Field.set writes a static field. WifiController's
        // instance, FreeWiFiActivity's appContext and DownloadManager's instance are cleared, and
        // the version-loading flag is reset.
        Field instance = WifiController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field appContext = FreeWiFiActivity.class.getDeclaredField("appContext");
        appContext.setAccessible(true);
        appContext.set(null, null);
        WifiActivity.isLoadingVersion = false;
        Field downloads = DownloadManager.class.getDeclaredField("instance");
        downloads.setAccessible(true);
        downloads.set(null, null);
    }
}
