/*
 * Drives the help screen under Robolectric. Each test opens SettingUserHelpActivity through open,
 * clicks a view, and hands the started intent to assertShowsAsset. That helper checks that the URL
 * names a bundled asset that exists, then builds SettingWebInfoActivity from the same intent to
 * see the web view load it. The experience flag is global, so its value is captured when the test
 * object is made and restored in tearDown, which also needs helpController to have been set by
 * open. The night-theme case starts the stub server and runs an update check first, so a server
 * config is present when the page finishes.
 */
package com.qihoo.haosou.minimal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.settings.AppSettings;
import com.qihoo.haosou.minimal.update.UpdateChecker;
import com.qihoo.haosou.minimal.util.PrefsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;

import stub.StubServer;

/** The help screen: the experience switch, and its links to the bundled pages shown by SettingWebInfoActivity. */
@RunWith(RobolectricTestRunner.class)
public class SettingUserHelpActivityTest {
    private ActivityController<SettingUserHelpActivity> helpController;
    /**
     * Read at construction, before any test changes the flag, so tearDown puts back whatever value
     * the run started with.
     */
    private final boolean experience = AppSettings.isUserExperience();

    /**
     * A mode of 0 adds no extra, so the activity sees a plain launch; any other value, such as 5,
     * is passed as the "mode" extra.
     */
    private SettingUserHelpActivity open(int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingUserHelpActivity.class);
        if (mode != 0) {
            intent.putExtra("mode", mode);
        }
        helpController = Robolectric.buildActivity(SettingUserHelpActivity.class, intent).setup();
        return helpController.get();
    }

    @After
    public void tearDown() {
        helpController.pause().stop().destroy();
        AppSettings.setUserExperience(experience);
    }

    /** Shows the page the link opens and checks it is a bundled asset loaded into the web view. */
    private void assertShowsAsset(SettingUserHelpActivity help, String asset) throws Exception {
        Intent page = shadowOf(help).getNextStartedActivity();
        assertEquals("file:///android_asset/" + asset, page.getStringExtra("url"));
        // Opening the stream proves the asset is packaged, since a missing file throws instead of
        // returning; try-with-resources closes it again.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset)) {
            assertNotNull(in);
        }
        ActivityController<SettingWebInfoActivity> info = Robolectric.buildActivity(SettingWebInfoActivity.class, page).setup();
        try {
            WebView web = (WebView) info.get().findViewById(R.id.qihooWebview_info);
            assertEquals(page.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
            // Once the page has finished it stays; in night theme the config's script runs in it.
            shadowOf(web).getWebViewClient().onPageFinished(web, page.getStringExtra("url"));
            String last = shadowOf(web).getLastLoadedUrl();
            // After onPageFinished the last loaded URL may be the page itself or a javascript: URL
            // run in it; anything else would mean the page was replaced.
            assertTrue(last, last.equals(page.getStringExtra("url")) || last.startsWith("javascript:"));
        } finally {
            info.pause().stop().destroy();
        }
    }

    @Test
    public void experienceSwitchPersistsAndPlanLoads() throws Exception {
        AppSettings.setUserExperience(true);
        SettingUserHelpActivity help = open(0);
        assertEquals(View.GONE, help.findViewById(R.id.setting_guide_protocol_layout).getVisibility());
        ((CheckBox) help.findViewById(R.id.user_experence_checkbox)).performClick();
        // The flag started true, so false here shows the checkbox click writes through to
        // AppSettings.
        assertEquals(false, AppSettings.isUserExperience());
        help.findViewById(R.id.user_help_jump_all_text).performClick();
        assertShowsAsset(help, "html/user_improvement_plan.html");
    }

    @Test
    public void protocolModeOpensTheAgreement() throws Exception {
        SettingUserHelpActivity help = open(5);
        help.findViewById(R.id.setting_guide_protocol_jump_text).performClick();
        assertShowsAsset(help, "html/software_statement.html");
    }

    /** In night theme a page is darkened by the script of the config from the server, not replaced. */
    @Test
    public void nightThemeKeepsThePage() throws Exception {
        StubServer.start();
        // Fetches the config from the stub server first, so the night-theme page has a script to
        // run once it finishes.
        new UpdateChecker().check();
        PrefsUtil.putInt("theme_id", 1);
        try {
            SettingUserHelpActivity help = open(5);
            help.findViewById(R.id.setting_guide_protocol_jump_text).performClick();
            assertShowsAsset(help, "html/software_statement.html");
        } finally {
            // Reset in finally so a failed assertion does not leave later tests in night theme.
            PrefsUtil.putInt("theme_id", 0);
        }
    }
}
