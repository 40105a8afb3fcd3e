/*
 * Tests the local-search settings screen: its three switches and its two privacy clean rows.
 * open() saves the three AppSettings values before the activity starts, and tearDown writes them
 * back and removes all cookies. One test toggles each switch and expects each stored value to be
 * inverted. The other sets a cookie and clears it once through the direct clean row and once
 * through the clean-history dialog with the cookie option ticked.
 */
package com.qihoo.haosou.minimal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.webkit.CookieManager;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.settings.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The local-search settings: contacts, apps and SMS switches, and the two clean rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingSearchActivityTest {
    private ActivityController<SettingSearchActivity> controller;
    /**
     * These keep the settings as they were before the test, for tearDown to restore.
     */
    private boolean contact;
    private boolean app;
    private boolean sms;

    private SettingSearchActivity open() {
        // Read before the activity is built, so the values saved are the ones in place before the
        // screen starts.
        contact = AppSettings.isSearchLocalContact();
        app = AppSettings.isSearchLocalApp();
        sms = AppSettings.isSearchLocalSms();
        controller = Robolectric.buildActivity(SettingSearchActivity.class).setup();
        return controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        AppSettings.setSearchLocalContact(contact);
        AppSettings.setSearchLocalApp(app);
        AppSettings.setSearchLocalSms(sms);
        // Removes the cookies set in the clean test, so none is left for another test.
        CookieManager.getInstance().removeAllCookie();
    }

    @Test
    public void localSearchSwitchesPersist() {
        SettingSearchActivity screen = open();
        screen.contactCheck.performClick();
        screen.applicationCheck.performClick();
        // SMS is toggled by clicking its whole row and not a checkbox field, yet it must flip the
        // stored value all the same.
        screen.findViewById(R.id.setting_local_message_search_layout).performClick();
        // Each click must invert its setting, so the test passes whatever the starting values are.
        assertEquals(!contact, AppSettings.isSearchLocalContact());
        assertEquals(!app, AppSettings.isSearchLocalApp());
        assertEquals(!sms, AppSettings.isSearchLocalSms());
    }

    @Test
    public void cleanRowsRemoveTheCookies() {
        SettingSearchActivity screen = open();
        CookieManager cookies = CookieManager.getInstance();
        cookies.setCookie("http://m.haosou.com", "q=1");
        // This row clears cookies with no dialog.
        screen.findViewById(R.id.setting_privacy_clean_cookies).performClick();
        assertNull(cookies.getCookie("http://m.haosou.com"));

        cookies.setCookie("http://m.haosou.com", "q=2");
        screen.findViewById(R.id.setting_privacy_clean_history).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // In the clean-history dialog the cookie option is ticked before confirming, so cookies
        // are removed as part of the clean.
        dialog.findViewById(R.id.setting_privacy_clean_cookies).performClick();
        dialog.findViewById(R.id.button_ensure).performClick();
        assertNull(cookies.getCookie("http://m.haosou.com"));
    }
}
