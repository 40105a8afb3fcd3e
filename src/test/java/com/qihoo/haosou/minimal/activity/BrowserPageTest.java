/*
 * Opens the browser on a test page through BrowserScreenTest's shared open and close. It then
 * calls the current tab's web client and chrome client directly and checks what the screen does.
 * The checks cover handing other schemes to other apps, its own link coming back in, the
 * certificate warning and details dialogs, the login dialog, the error page, fullscreen video, the
 * location prompt, the script bridges and the location cookies. page and client look up the
 * manager's current tab on each call, so they follow whichever tab is current. Dialog tests idle
 * and then take the newest dialog from ShadowDialog.
 */
package com.qihoo.haosou.minimal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.qihoo.haosou._public.event.LocationEvent;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.jsInterface.Position;
import com.qihoo.haosou.minimal.settings.AppSettings;
import com.qihoo.haosou.minimal.view.searchview.VideoTopBar;
import com.qihoo.haosou.minimal.view.searchview.WebviewManager;
import com.qihoo.haosou.minimal.view.webview.ChannelJsProxy;
import com.qihoo.haosou.minimal.view.webview.QihooWebview;
import com.qihoo.haosou.minimal.view.webview.client.BrowserWebClient;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A page in the browser on the main screen and what its web client and chrome client do. */
@RunWith(RobolectricTestRunner.class)
public class BrowserPageTest {
    private ActivityController<BrowserActivity> controller;
    private BrowserActivity activity;
    /**
     * The same manager instance the app uses; close clears its tabs so the next test starts
     * without leftovers.
     */
    private WebviewManager manager;

    @Before
    public void openPage() throws InterruptedException {
        manager = WebviewManager.getInstance();
        controller = BrowserScreenTest.open(manager);
        activity = controller.get();
    }

    @After
    public void close() {
        BrowserScreenTest.close(controller, manager);
    }

    private static void idle() {
        BrowserScreenTest.idle();
    }

    private QihooWebview page() {
        return manager.getCurrent().getRealWebview();
    }

    private BrowserWebClient client() {
        return manager.getCurrent().getWebViewClient();
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void otherSchemesGoOutAsIntentsAndMsoMinimalLinksComeBackToTheBrowser() {
        // An outside app is registered with a filter for the market scheme and details host, so
        // the package manager can resolve the link to it.
        ComponentName market = new ComponentName("com.example.market", "com.example.market.Details");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(market);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("market");
        filter.addDataAuthority("details", null);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(market, filter);

        // true means the web view does not load the link itself; the client starts an activity
        // with the link as its data instead.
        assertTrue(client().shouldOverrideUrlLoading(page(), "market://details?id=com.example.app"));
        assertEquals("market://details?id=com.example.app", nextStarted().getDataString());

        String link = "mso_minimal://loadurl?url=http://b.example/";
        assertTrue(client().shouldOverrideUrlLoading(page(), link));
        // The app's own-scheme link also leaves as an activity start; feeding that intent back
        // through newIntent is how it reaches the screen here.
        Intent started = nextStarted();
        assertEquals(link, started.getDataString());
        controller.newIntent(started);
        idle();
        // startsWith leaves room for the loaded address to differ after the host, such as a
        // trailing slash.
        assertTrue(manager.getCurrent().getUrl().startsWith("http://b.example"));
    }

    /**
     * Records that proceed was called instead of acting on a connection; every other method is
     * inherited as it is.
     */
    private static class Answer extends SslErrorHandler {
        boolean proceeded;

        @Override
        public void proceed() {
            proceeded = true;
        }
    }

    @Test
    public void sslErrorWarnsShowsTheCertificateAndCanGoOn() {
        // Subject and issuer names plus two validity dates; the details dialog must show the
        // subject's CN as the common name.
        SslCertificate certificate = new SslCertificate("CN=a.example, O=Example", "CN=Example CA",
                new Date(0), new Date(0));
        SslError error = new SslError(SslError.SSL_UNTRUSTED, certificate, "https://a.example/");
        Answer handler = new Answer();
        client().onReceivedSslError(page(), handler, error);
        idle();
        View warning = ShadowDialog.getLatestDialog().findViewById(R.id.textView_message);
        assertEquals(activity.getString(R.string.ssl_untrusted), ((TextView) warning).getText().toString());

        // The neutral button opens the certificate details without deciding the error, so proceed
        // must still be false afterwards.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_neutral).performClick();
        idle();
        android.app.Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("a.example", ((TextView) details.findViewById(R.id.to_common)).getText().toString());
        assertEquals(activity.getString(R.string.ssl_untrusted),
                ((TextView) details.findViewById(R.id.warning)).getText().toString());
        assertFalse(handler.proceeded);

        // OK brings the warning back, whose continue lets the page load.
        ((android.app.AlertDialog) details).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ensure).performClick();
        assertTrue(handler.proceeded);
    }

    @Test
    public void httpAuthAsksForNameAndPassword() {
        final String[] given = new String[2];
        // Keeps the name and password the dialog passes on, in that order.
        HttpAuthHandler handler = new HttpAuthHandler() {
            @Override
            public void proceed(String username, String password) {
                given[0] = username;
                given[1] = password;
            }
        };
        client().onReceivedHttpAuthRequest(page(), handler, "a.example", "realm");
        idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The two fields are the first two children of the first child of the dialog's content
        // view, name first and password second.
        ViewGroup fields = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.content)).getChildAt(0);
        ((EditText) fields.getChildAt(0)).setText("ann");
        ((EditText) fields.getChildAt(1)).setText("secret");
        dialog.findViewById(R.id.button_ensure).performClick();
        assertEquals("ann", given[0]);
        assertEquals("secret", given[1]);
    }

    @Test
    public void connectionErrorShowsTheErrorPage() {
        // A failed host lookup must hide the page and show the error layout that holds the back
        // button.
        client().onReceivedError(page(), WebViewClient.ERROR_HOST_LOOKUP, "no host", "http://a.example/");
        idle();
        View back = manager.getCurrent().findViewById(R.id.error_page_back);
        assertNotNull(back);
        assertEquals(View.VISIBLE, ((View) back.getParent()).getVisibility());
        // The web view is made INVISIBLE, not GONE, on this error path.
        assertEquals(View.INVISIBLE, page().getVisibility());
    }

    @Test
    public void videoGoesFullscreenAndBack() {
        final boolean[] hidden = new boolean[1];
        FrameLayout video = new FrameLayout(activity);
        manager.getCurrent().getVideoEnabledWebChromeClient().onShowCustomView(video, new WebChromeClient.CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
                hidden[0] = true;
            }
        });
        idle();
        ViewGroup videoLayout = (ViewGroup) activity.findViewById(R.id.videoLayout);
        // The video view must be moved into the activity's videoLayout, which is shown while the
        // window goes fullscreen.
        assertSame(videoLayout, video.getParent());
        assertEquals(View.VISIBLE, videoLayout.getVisibility());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The controller's top bar is up over the video.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView() instanceof VideoTopBar);

        manager.getCurrent().getVideoEnabledWebChromeClient().onHideCustomView();
        idle();
        // Hiding must call the callback, detach the video view and clear the fullscreen flag
        // again.
        assertTrue(hidden[0]);
        assertEquals(null, video.getParent());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0);
    }

    @Test
    public void geolocationIsGrantedOnlyWhileLocationSharingIsOn() {
        final Boolean[] allowed = new Boolean[1];
        GeolocationPermissions.Callback callback = new GeolocationPermissions.Callback() {
            @Override
            public void invoke(String origin, boolean allow, boolean retain) {
                allowed[0] = allow;
            }
        };
        // The setting is saved here and restored in finally, so other tests see its earlier value
        // even if an assertion fails.
        boolean before = AppSettings.isShareLocation();
        try {
            AppSettings.setShareLocation(false);
            manager.getCurrent().getVideoEnabledWebChromeClient().onGeolocationPermissionsShowPrompt("http://a.example", callback);
            // The answer is read right after the prompt without idling, so the client must call
            // back at once from the current setting.
            assertFalse(allowed[0]);
            AppSettings.setShareLocation(true);
            manager.getCurrent().getVideoEnabledWebChromeClient().onGeolocationPermissionsShowPrompt("http://a.example", callback);
            assertTrue(allowed[0]);
        } finally {
            AppSettings.setShareLocation(before);
        }
    }

    @Test
    public void finishedPageGetsItsScriptsAndTheBridgesAreThere() {
        // The position bridge must be the one shared Position object, checked by identity; the
        // other named bridges only need to exist.
        assertSame(Position.GetInstace(), shadowOf(page()).getJavascriptInterface("position"));
        for (String name : new String[] {"jsHistory", "jsChannel", "jsChannelHeader", "jsNovel", "jsPhoneCharges", "jsSetClipboard", "jsVideoWebView"}) {
            assertNotNull(name, shadowOf(page()).getJavascriptInterface(name));
        }
        client().onPageFinished(page(), "http://a.example/");
        idle();
        // After a page finishes, the client loads ChannelJsProxy's script into it, which the
        // shadow records as the last loaded URL.
        assertEquals(ChannelJsProxy.getJs(), shadowOf(page()).getLastLoadedUrl());
    }

    @Test
    public void locationFixSetsTheSearchCookies() throws InterruptedException {
        // Starts from an empty cookie store, so the checks below see only cookies set by this fix.
        CookieManager.getInstance().removeAllCookies(null);
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        QEventBus.getEventBus().post(new LocationEvent(fix));
        // Polls up to 100 times, 20 ms each, without running the looper, so the cookies must come
        // from work that does not wait on the main queue.
        for (int i = 0; i < 100 && CookieManager.getInstance().getCookie("http://search.example/") == null; i++) {
            Thread.sleep(20);
        }
        String cookies = CookieManager.getInstance().getCookie("http://search.example/");
        assertNotNull(cookies);
        assertTrue(cookies, cookies.contains("poi="));
        // The second search host gets a location cookie too, with the poi_len field.
        assertTrue(CookieManager.getInstance().getCookie("http://search-alt.example/").contains("poi_len="));
        // Clears the store again so the location cookies do not leak into later tests.
        CookieManager.getInstance().removeAllCookies(null);
    }
}
