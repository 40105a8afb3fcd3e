/*
 * Tests voice search end to end under Robolectric. The test object registers itself on the default
 * event bus so that onEvent collects each SearchParams the main screen posts. Every controller
 * built goes into a list that close tears down. One test clicks the voice buttons in three places
 * of BrowserActivity and checks the SpeechActivity intent and its src. The other feeds tone audio
 * through ShadowAudioRecord to a real SpeechActivity talking to the stub server, then opens the
 * resulting search intent and checks the query it posts.
 */
package com.qihoo.haosou.minimal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.data.SearchParams;
import com.qihoo.haosou.minimal.fragment.BrowserFragment;
import com.qihoo.haosou.minimal.fragment.SearchFloatFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.ArrayList;
import java.util.List;

import stub.StubServer;

/** Voice search: the voice buttons, listening through the real recognizer, and the search it opens. */
@RunWith(RobolectricTestRunner.class)
public class SpeechActivityTest {
    /**
     * Filled by onEvent in posting order; the search test reads only the first entry.
     */
    private final List<SearchParams> searches = new ArrayList<SearchParams>();
    private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();

    /**
     * Called by the event bus for each SearchParams posted while this object is registered.
     */
    public void onEvent(SearchParams params) {
        searches.add(params);
    }

    @Before
    public void listen() {
        // Clears sticky events before registering so none left by an earlier test reaches onEvent.
        QEventBus.getEventBus().removeAllStickyEvents();
        QEventBus.getEventBus().register(this);
    }

    @After
    public void close() {
        QEventBus.getEventBus().unregister(this);
        QEventBus.getEventBus().removeAllStickyEvents();
        // Clears the audio source so later tests do not read this test's microphone data.
        ShadowAudioRecord.clearSource();
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    /** The home float box, the search panel and the browser bar each open the speech screen. */
    @Test
    public void voiceButtonsOpenSpeechScreen() {
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class).setup();
        controllers.add(controller);
        BrowserActivity browser = controller.get();
        // Idles so the home fragment is attached before its views are clicked.
        shadowOf(Looper.getMainLooper()).idle();

        browser.findViewById(R.id.card_main_header_voice).performClick();
        assertSpeechOpened(browser, "msearch_sapp_index_voice");

        browser.findViewById(R.id.card_main_header_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(browser.getCurrentFragment() instanceof SearchFloatFragment);
        voiceButtonOf(browser).performClick();
        assertSpeechOpened(browser, "msearch_sapp_result_voice");

        // A new view intent carrying a query switches the activity to BrowserFragment, whose bar
        // holds the third voice button.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("mso_minimal://search?query=weather")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(browser.getCurrentFragment() instanceof BrowserFragment);
        voiceButtonOf(browser).performClick();
        assertSpeechOpened(browser, "msearch_sapp_result_voice");
    }

    /**
     * The microphone gives quiet noise, a one-second tone and quiet noise again: the chain ends the
     * utterance, the packets go to the stub server, and its text is searched on the main screen as
     * a voice query.
     */
    @Test
    public void spokenQueryIsRecognizedAndSearched() throws Exception {
        StubServer.start();
        // Reuses the generator from SpeechErrorsTest with the tone on; with it off the same
        // generator gives only silence.
        ShadowAudioRecord.setSource(new SpeechErrorsTest.Source(true));
        ActivityController<SpeechActivity> controller = Robolectric.buildActivity(SpeechActivity.class,
                new Intent().putExtra("src", "msearch_sapp_index_voice")).setup();
        controllers.add(controller);
        SpeechActivity speech = controller.get();

        Intent search = null;
        // Polls up to 500 times at 20 ms, about ten seconds, idling the main looper so callbacks
        // from the recognizer's threads can run.
        for (int i = 0; i < 500 && search == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            search = shadowOf(speech).getNextStartedActivity();
        }
        // The message carries the screen's state, so a timeout shows where recognition stopped.
        assertNotNull("state " + speech.state, search);
        assertTrue(speech.isFinishing());
        assertEquals(BrowserActivity.class.getName(), search.getComponent().getClassName());
        String query = search.getStringExtra("query");
        // Only the prefix the stub puts before its text is checked.
        assertTrue(query, query.startsWith("stand-in speech: "));
        assertEquals("1", search.getStringExtra("fromvoice"));
        assertEquals("msearch_sapp_index_voice", search.getStringExtra("src"));

        // Opening the search intent makes the main screen post a SearchParams that onEvent
        // catches, with the query spoken and a type of -1.
        controllers.add(Robolectric.buildActivity(BrowserActivity.class, search).setup());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(query, searches.get(0).query);
        assertEquals(-1, searches.get(0).type);
    }

    private static View voiceButtonOf(BrowserActivity browser) {
        return browser.getCurrentFragment().getView().findViewById(R.id.search_voice_btn);
    }

    private static void assertSpeechOpened(BrowserActivity browser, String source) {
        // Idles first so any start posted to the main looper has been made.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(browser).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SpeechActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(source, started.getStringExtra("src"));
    }
}
