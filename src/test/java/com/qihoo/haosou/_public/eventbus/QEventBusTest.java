/*
 * Checks that QEventBus gives the same bus for a name and different buses for different names, and
 * that one listener registered on two buses receives events posted to each but none from a third.
 */
package com.qihoo.haosou._public.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.qihoo.haosou._public.event.ThemeChangeEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** One object may listen on the default bus and on a named bus; a name always gives the same bus. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QEventBusTest {

    public static class Listener {
        /**
         * Sums the mode of each delivered event, so the total shows which buses delivered.
         */
        int modes;

        public void onEvent(ThemeChangeEvent event) {
            modes += event.mode;
        }
    }

    @Test
    public void namedBusIsKeptPerNameAndApartFromTheDefault() {
        assertSame(QEventBus.getEventBus("theme_event"), QEventBus.getEventBus("theme_event"));
        assertNotSame(QEventBus.getEventBus("theme_event"), QEventBus.getEventBus("other"));

        Listener listener = new Listener();
        QEventBus.getEventBus().register(listener);
        QEventBus.getEventBus("theme_event").register(listener);
        try {
            QEventBus.getEventBus("theme_event").post(new ThemeChangeEvent(1));
            QEventBus.getEventBus().post(new ThemeChangeEvent(10));
            QEventBus.getEventBus("other").post(new ThemeChangeEvent(100));
            // 1 from theme_event plus 10 from the default bus; the 100 posted to "other" must not
            // arrive, since the listener is not registered there. The check runs right after the
            // posts, so delivery is expected during post.
            assertEquals(11, listener.modes);
        } finally {
            // The finally block unregisters from both buses, so the listener is not left on them
            // when an assertion fails.
            QEventBus.getEventBus().unregister(listener);
            QEventBus.getEventBus("theme_event").unregister(listener);
        }
    }
}
