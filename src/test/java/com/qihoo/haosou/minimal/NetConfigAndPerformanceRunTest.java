/*
 * Holds two tests over shared static state. The first starts the stub server, runs the update
 * check and inspects the MsoConfig and the search-type patterns left behind. The second writes a
 * word list to external storage, wires an EditText and a button into the PerformanceTest
 * singleton, and drives the run with the main looper's clock. tearDown resets the config,
 * patterns, singleton fields, word file and URL setting, so neither test's leftovers reach the
 * other.
 */
package com.qihoo.haosou.minimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.bean.MsoConfig;
import com.qihoo.haosou.minimal.update.UpdateChecker;
import com.qihoo.haosou.minimal.util.PrefsUtil;
import com.qihoo.haosou.minimal.view.searchview.SearchType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** The net config pulled from the stub and applied; the debug performance run over its word list. */
@RunWith(RobolectricTestRunner.class)
public class NetConfigAndPerformanceRunTest {

    @After
    public void tearDown() {
        // Applying a null config and loading null patterns undo what the config test brought in.
        QihooApplication.getInstance().applyConfig(null, false);
        SearchType.loadPatterns(null);
        // The singleton outlives each test, so its run, word list, inputs and result view are
        // emptied.
        PerformanceTest test = PerformanceTest.getInstance();
        test.run = null;
        test.words = null;
        test.setInputs(null, null);
        test.setResultView(null);
        // Removes the word file and the URL setting that the performance test wrote.
        new File(Environment.getExternalStorageDirectory(), "words.txt").delete();
        PrefsUtil.putString("performance_test_url", null);
    }

    @Test
    public void netConfigFromStubIsApplied() throws Exception {
        StubServer.start();
        // Before the config arrives, an m.so.com search URL is detected as WebPage.
        assertEquals(SearchType.WebPage, SearchType.detect("http://m.so.com/s?q=a"));

        // The assertions below rely on check having applied the config by the time it returns.
        new UpdateChecker().check();

        MsoConfig config = QihooApplication.getInstance().getMsoConfig();
        // The night-mode value from the config is a javascript: URL.
        assertTrue(config.getNight_mode().startsWith("javascript:"));
        assertTrue(config.getIndectjs().UrlIsInWhiteList("http://m.so.com/page"));
        assertFalse(config.getIndectjs().UrlIsInWhiteList("http://www.example.org/"));
        // The new patterns treat m.haosou.com search URLs as WebPage and no longer treat m.so.com
        // ones so.
        assertEquals(SearchType.WebPage, SearchType.detect("http://m.haosou.com/s?q=a"));
        assertNotEquals(SearchType.WebPage, SearchType.detect("http://m.so.com/s?q=a"));
    }

    @Test
    public void performanceRunSubmitsEachWordToTheConfiguredHost() throws Exception {
        File words = new File(Environment.getExternalStorageDirectory(), "words.txt");
        words.getParentFile().mkdirs();
        // Two words, one per line; the run submits one search per word.
        Files.write(words.toPath(), "one\ntwo\n".getBytes(StandardCharsets.UTF_8));
        final List<String> submitted = new ArrayList<String>();
        final EditText input = new EditText(RuntimeEnvironment.getApplication());
        View button = new View(RuntimeEnvironment.getApplication());
        // Each click records the input's current text, so the list shows what the run typed before
        // each press.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitted.add(input.getText().toString());
            }
        });
        // the setting points the run at a host the build maps to this machine, not the code's private address
        PrefsUtil.putString("performance_test_url", "http://m.haosou.com/s?q=");
        PerformanceTest test = PerformanceTest.getInstance();
        test.setInputs(input, button);
        test.setResultView(new TextView(RuntimeEnvironment.getApplication()));

        // A StartTestEvent on the default bus starts the run, which reads the word file.
        QEventBus.getEventBus().post(new StartTestEvent());
        // Advancing the looper by 1100 ms lets the run's posted steps execute; after that it
        // reports ready.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(test.isReady());
        // Each scheduleNext signals a finished page. The 2200 ms advance between the calls lets
        // the second word go out, and the last call, made after the final word, ends the run.
        test.scheduleNext(); // the result page finished
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
        test.scheduleNext();

        // Each submitted text is the configured URL prefix plus a word, in file order.
        assertEquals(Arrays.asList("http://m.haosou.com/s?q=one", "http://m.haosou.com/s?q=two"), submitted);
        // run is null again once the words are used up.
        assertEquals(null, test.run);
    }
}
