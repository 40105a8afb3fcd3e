/*
 * Drives the speech screen into its error and cancel paths. listenUntilError builds SpeechActivity
 * and polls its state until ERROR, while Source feeds the microphone. Silence alone yields the
 * no-speech message. Tone audio, with the HTTP proxy pointed at a closed local port, yields the
 * network message. The close test starts the stub server and checks that a late answer neither
 * completes recognition nor opens a search. close clears the proxy properties, the audio source
 * and any controller still held; a test that destroyed its own activity sets the controller to
 * null.
 */
package com.qihoo.haosou.minimal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.qihoo.haosou.minimal.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.net.ServerSocket;
import java.util.Random;

import stub.StubServer;

/** Voice search errors on the speech screen, retry, and closing while listening. */
@RunWith(RobolectricTestRunner.class)
public class SpeechErrorsTest {
    private ActivityController<SpeechActivity> controller;

    @After
    public void close() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        ShadowAudioRecord.clearSource();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Only quiet noise: after the longest leading silence the screen shows the no-speech error; a tap listens again. */
    @Test
    public void silenceOnlyShowsErrorAndTapRetries() throws Exception {
        ShadowAudioRecord.setSource(new Source(false));
        SpeechActivity speech = listenUntilError();
        assertEquals(speech.getString(R.string.speech_failed), statusOf(speech));

        // Tapping the animation after an error restarts listening, so the state returns to LISTEN
        // and the status text changes with it.
        speech.findViewById(R.id.speech_anim).performClick();
        assertEquals(SpeechState.LISTEN, speech.state);
        assertEquals(speech.getString(R.string.speech_listening), statusOf(speech));
    }

    /** The speech host answers nowhere (its connection goes to a closed port): the network error is shown. */
    @Test
    public void unreachableServerShowsNetworkError() throws Exception {
        // Binding port 0 gets a free port from the system; closing the socket at once leaves
        // nothing listening there, so connections are refused.
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();
        // These standard JDK proxy properties send plain HTTP requests made through its URL stack
        // to that port, where they fail to connect.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(closedPort));
        ShadowAudioRecord.setSource(new Source(true));

        SpeechActivity speech = listenUntilError();
        assertEquals(speech.getString(R.string.speech_error_network), statusOf(speech));
        // No search is started after a network error.
        assertNull(shadowOf(speech).getNextStartedActivity());
    }

    /** Closing while listening finishes the screen and drops the request: the stub's answer is not searched. */
    @Test
    public void closeWhileListeningDropsTheRequest() throws Exception {
        StubServer.start();
        ShadowAudioRecord.setSource(new Source(true));
        controller = Robolectric.buildActivity(SpeechActivity.class,
                new Intent().putExtra("src", "msearch_sapp_index_voice")).setup();
        SpeechActivity speech = controller.get();

        speech.findViewById(R.id.speech_close).performClick();
        assertTrue(speech.isFinishing());
        // Destroyed here and then nulled so close does not destroy it a second time.
        controller.pause().stop().destroy();
        controller = null;
        // Waits a second so an answer from the stub has time to arrive before the looper runs its
        // callbacks.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(speech.state != SpeechState.COMPLETE);
        assertNull(shadowOf(speech).getNextStartedActivity());
    }

    private SpeechActivity listenUntilError() throws InterruptedException {
        controller = Robolectric.buildActivity(SpeechActivity.class,
                new Intent().putExtra("src", "msearch_sapp_index_voice")).setup();
        SpeechActivity speech = controller.get();
        // Up to 500 rounds of 20 ms, about ten seconds; the assert after the loop fails if ERROR
        // never came.
        for (int i = 0; i < 500 && speech.state != SpeechState.ERROR; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(SpeechState.ERROR, speech.state);
        return speech;
    }

    private static String statusOf(SpeechActivity speech) {
        return ((TextView) speech.findViewById(R.id.speech_status)).getText().toString();
    }

    /**
     * 16 kHz PCM of quiet noise (at most 10 s), with a 440 Hz tone from 0.5 s to 1.5 s when asked
     * (SpeechActivityTest speaks with it too).
     */
    static class Source implements ShadowAudioRecord.AudioRecordSource {
        /**
         * Seed 1 makes the noise the same on every run.
         */
        private final Random random = new Random(1);
        private final boolean tone;
        private int sample = 0;

        Source(boolean tone) {
            this.tone = tone;
        }

        @Override
        public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
            // Past 160000 samples, ten seconds at 16 kHz, the source returns -1 for end of data;
            // the check comes before a read, so the last buffer can run a little past that.
            if (sample > 10 * 16000) {
                return -1;
            }
            // Two bytes per 16-bit sample, so an odd size leaves its last byte unwritten.
            int count = sizeInBytes / 2;
            for (int i = 0; i < count; i++, sample++) {
                // Noise stays within -50 to 50, small next to the tone's amplitude of 8000.
                short value = (short) (random.nextInt(101) - 50);
                // Samples 8000 to 23999 are 0.5 s to 1.5 s at 16 kHz; sample 8000 gives
                // sin(2π·440·0.5), which is 0, so the tone starts at zero.
                if (tone && sample >= 8000 && sample < 24000) {
                    value = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample / 16000.0));
                }
                // Little-endian: low byte first, then the high byte from the arithmetic shift, so
                // -50 becomes 0xCE then 0xFF.
                audioData[offsetInBytes + 2 * i] = (byte) value;
                audioData[offsetInBytes + 2 * i + 1] = (byte) (value >> 8);
            }
            // Returns the bytes written, count times two.
            return count * 2;
        }
    }
}
