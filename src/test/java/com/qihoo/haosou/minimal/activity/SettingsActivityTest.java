/*
 * Checks the settings screen. Switches are clicked and their values read back from AppSettings,
 * PrefsUtil, AdPattern and the UrlCount config id; then a second instance confirms they come back
 * on reopen. Clean history runs against one recorded query, one visit row and one cookie to see
 * which of them go. The remaining rows are checked by the intents they start. AdPattern's
 * singleton and the switches are static, so resetAdPattern runs before each test and again in
 * tearDown, which also restores privacy, location, push and cookies.
 */
package com.qihoo.haosou.minimal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou.core.CoreRegistrar;
import com.qihoo.haosou.core.QueryRecorder;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.db.SearchHistoryDBHelper;
import com.qihoo.haosou.minimal.settings.AppSettings;
import com.qihoo.haosou.minimal.settings.SearchUrls;
import com.qihoo.haosou.minimal.util.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import utils.AdPattern;

/** The settings screen: its switches, clean history, and the rows that open other pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Set by open and left null when a test never opens the screen, which tearDown checks.
     */
    private ActivityController<SettingsActivity> controller;

    private SettingsActivity open() {
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        return controller.get();
    }

    /** AdPattern keeps the preferences of the application it first saw: each test starts and ends without it. */
    @Before
    public void resetAdPattern() throws Exception {
        // Nulling the private static instance makes the next AdPattern.get bind to the current
        // test's application.
        Field adPattern = AdPattern.class.getDeclaredField("instance");
        adPattern.setAccessible(true);
        adPattern.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        AppSettings.setPrivacyMode(false);
        AppSettings.setShareLocation(false);
        resetAdPattern();
        PrefsUtil.putBoolean("push_switch", true);
        CookieManager.getInstance().removeAllCookie();
    }

    @Test
    public void eachSwitchPersistsWhereTheCodeReadsIt() {
        SettingsActivity settings = open();
        assertEquals("设置", ((TextView) settings.findViewById(R.id.back)).getText().toString());
        // Forces a known start so a single click must turn privacy mode on.
        AppSettings.setPrivacyMode(false);
        settings.findViewById(R.id.setting_btn_privacy_mode).performClick();
        assertTrue(AppSettings.isPrivacyMode());
        settings.findViewById(R.id.setting_btn_share_location).performClick();
        // The location flag starts from whatever was stored, so only agreement between the
        // checkbox and AppSettings is asserted, not a value.
        assertEquals(settings.shareLocationCheck.isChecked(), AppSettings.isShareLocation());

        // Ad filtering starts on, so the first click turns it off, hides the tips button and
        // clears bit 0 of the config id; the second click sets that bit back to 1.
        assertTrue(settings.adFilterCheck.isChecked());
        settings.findViewById(R.id.setting_btn_adfilter).performClick();
        assertFalse(AdPattern.get(settings).GetAdBlockOn());
        assertEquals(View.GONE, settings.adFilterTipsButton.getVisibility());
        assertEquals(0, UrlCount.getConfigId(settings) & 1);
        settings.findViewById(R.id.setting_btn_adfilter).performClick();
        assertEquals(1, UrlCount.getConfigId(settings) & 1);
        settings.adFilterTipsButton.performClick();
        assertFalse(AdPattern.get(settings).GetAdFilterTipOn());

        settings.findViewById(R.id.setting_btn_push).performClick();
        assertFalse(PrefsUtil.getBoolean2("push_switch", true));
        // Turning push off leaves bit 1, value 2, of the config id clear.
        assertEquals(0, UrlCount.getConfigId(settings) & 2);
        // Destroying the first instance before opening another shows the checkboxes are read back
        // from storage, not kept in the activity.
        controller.pause().stop().destroy();
        SettingsActivity again = open();
        assertFalse(again.pushCheck.isChecked());
        assertTrue(again.privacyModeCheck.isChecked());
        assertFalse(again.adFilterTipsCheck.isChecked());

        again.findViewById(R.id.setting_floatwin).performClick();
        Intent floatWindow = shadowOf(again).getNextStartedActivity();
        // Each row starts an activity with its own mode extra, 2, 3 and 8 here; 0 is only the
        // default used when the extra is missing.
        assertEquals(2, floatWindow.getIntExtra("mode", 0));
        again.findViewById(R.id.setting_quicksearch).performClick();
        assertEquals(3, shadowOf(again).getNextStartedActivity().getIntExtra("mode", 0));
        again.findViewById(R.id.setting_mozi).performClick();
        assertEquals(8, shadowOf(again).getNextStartedActivity().getIntExtra("mode", 0));
    }

    @Test
    public void cleanHistoryRemovesWhatIsChecked() {
        Application app = RuntimeEnvironment.getApplication();
        // The core is registered before recording, so the recorded query is in the history that
        // the clean step is checked against.
        CoreRegistrar.register(app);
        QueryRecorder.record(app, "weather");
        // _addVisitHistory is called from the initializer block of an anonymous subclass, adding
        // one visit row as the helper is made.
        SearchHistoryDBHelper visits = new SearchHistoryDBHelper(app) {
            {
                _addVisitHistory("News", "http://m.haosou.com/news");
            }
        };
        assertEquals(1, visits.getQueryVisitHistory().size());
        CookieManager.getInstance().setCookie("http://m.haosou.com", "q=1");

        SettingsActivity settings = open();
        settings.findViewById(R.id.setting_btn_clean_his).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        CheckBox cookies = (CheckBox) dialog.findViewById(R.id.setting_check_clean_cookies);
        // The cookies box starts unchecked, so pressing ensure clears words and visits but keeps
        // the cookie.
        assertFalse(cookies.isChecked());
        dialog.findViewById(R.id.button_ensure).performClick();

        assertEquals(0, CoreRegistrar.getHistoryWords().size());
        assertEquals(0, visits.getQueryVisitHistory().size());
        assertEquals("q=1", CookieManager.getInstance().getCookie("http://m.haosou.com"));
        assertEquals(settings.getString(R.string.dialog_clean_his_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackAboutAndVersionOpenTheirPages() {
        SettingsActivity settings = open();
        settings.findViewById(R.id.setting_btn_feedback).performClick();
        // getNextStartedActivity takes the oldest started intent off Robolectric's queue, so each
        // click is checked before the next one.
        Intent feedback = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(SearchUrls.feedbackUrl, feedback.getStringExtra("url"));

        settings.findViewById(R.id.setting_btn_about).performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingMultiModeActivity.class.getName(), about.getComponent().getClassName());
        assertEquals(1, about.getIntExtra("mode", 0));

        settings.findViewById(R.id.setting_btn_ver).performClick();
        assertEquals(SettingVersionActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
