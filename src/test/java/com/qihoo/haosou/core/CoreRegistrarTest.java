/*
 * Drives the query history through CoreRegistrar and QueryRecorder, with the test application as
 * context, and asserts the word list after recording, after deleting one word and after clearing.
 */
package com.qihoo.haosou.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Recorded queries form one history: newest first, each word once; one word or all can go. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreRegistrarTest {

    @Test
    public void historyKeepsNewestFirstAndForgetsOnRequest() {
        Application app = RuntimeEnvironment.getApplication();
        CoreRegistrar.register(app);
        // The history is read through static calls and can outlive a single test, so it is cleared
        // before anything is recorded.
        CoreRegistrar.clearHistory(app);
        QueryRecorder.record(app, "weather");
        QueryRecorder.record(app, "news");
        // The padded repeat is trimmed to "weather" and moved back to the front instead of being
        // added again, which gives [weather, news].
        QueryRecorder.record(app, " weather ");
        // A blank query leaves the list unchanged.
        QueryRecorder.record(app, "  ");
        assertEquals("[weather, news]", CoreRegistrar.getHistoryWords().toString());

        CoreRegistrar.deleteHistory(app, "weather");
        assertEquals("[news]", CoreRegistrar.getHistoryWords().toString());

        CoreRegistrar.clearHistory(app);
        assertEquals(0, CoreRegistrar.getHistoryWords().size());
    }
}
