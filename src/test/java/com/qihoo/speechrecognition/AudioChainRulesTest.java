package com.qihoo.speechrecognition;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/** The rules the recognition chain rests on, one stage (or pair) at a time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioChainRulesTest {
    private final List<String> events = new ArrayList<String>();
    private final List<byte[]> given = new ArrayList<byte[]>();

    private final QihooRecognitionService.RecognitionServiceListener listener =
            new QihooRecognitionService.RecognitionServiceListener() {
                public void onError(UUID reqId, int errorCode) {
                    events.add("error " + errorCode);
                }

                public void onEndOfSpeech(UUID reqId) {
                    events.add("end");
                }

                public void onBufferReceived(UUID reqId, byte[] buffer) {
                    given.add(buffer);
                }
            };

    /** Takes what a stage forwards: "seq:length" events and the bytes. */
    private class Sink extends AudioDataConsumer {
        final List<byte[]> packets = new ArrayList<byte[]>();

        @Override
        void bufferReceived(byte[] buffer, int length, int seqNumber) {
            events.add(seqNumber + ":" + length);
            packets.add(buffer == null ? null : Arrays.copyOf(buffer, length));
        }
    }

    /** Samples go until one has both bytes nonzero; from it on all passes; a last packet of zeros alone fails with 6. */
    @Test
    public void leadingZerosAreDroppedUntilBothBytesAreNonzero() {
        AudioDataRmZeroer rmZeroer = new AudioDataRmZeroer(listener);
        Sink sink = new Sink();
        rmZeroer.setSuccessor(sink);
        rmZeroer.startNewRequest(UUID.randomUUID(), new QihooSpeechContext());

        rmZeroer.bufferReceived(new byte[] {0, 0, 0, 1, 1, 0}, 6, 1);
        rmZeroer.bufferReceived(new byte[] {0, 0, 5, 7, 0, 0}, 6, 2);
        rmZeroer.bufferReceived(new byte[] {0, 0}, 2, -3);
        assertEquals(Arrays.asList("2:4", "-3:2"), events);
        assertArrayEquals(new byte[] {5, 7, 0, 0}, sink.packets.get(0));

        events.clear();
        rmZeroer.startNewRequest(UUID.randomUUID(), new QihooSpeechContext());
        rmZeroer.bufferReceived(new byte[] {0, 0, 0, 0}, 4, 1);
        rmZeroer.bufferReceived(new byte[] {0, 0}, 2, -2);
        assertEquals(Arrays.asList("error 6"), events);
    }

    /**
     * The utterance ends after the longest middle silence, before the input does, or with the
     * input's last packet while still speaking; either way the speech goes on in packets of 3200
     * bytes numbered 1, 2, 3… and closes with the negated next number, then the end.
     */
    @Test
    public void utteranceEndsAfterMiddleSilenceOrWithTheLastPacket() {
        AudioDataCtrbewVader vader = new AudioDataCtrbewVader(listener);
        vader.setSuccessor(new Sink());

        // 0.5 s noise, 1 s tone, 2 s noise: the end comes 1 s into the trailing noise
        int inputLeft = feed(vader, 0.5, 1.5, 3.5);
        assertTrue("input packets left " + inputLeft, inputLeft > 5);
        assertSequenceEndsOnce();

        // the tone lasts to the end of the input
        events.clear();
        assertEquals(0, feed(vader, 0.5, 2.0, 2.0));
        assertSequenceEndsOnce();
    }

    /** Packets reach the listener as copies, the empty last one as null, in order; after a reset none pass until a new request. */
    @Test
    public void packetsReachTheListenerInOrderUntilReset() {
        AudioDatabySeqCollector bySeqCollector = new AudioDatabySeqCollector();
        AudioDataRetBuffer retBuffer = new AudioDataRetBuffer(listener);
        bySeqCollector.setSuccessor(retBuffer);
        retBuffer.setSuccessor(new Sink());
        bySeqCollector.startNewRequest(UUID.randomUUID(), new QihooSpeechContext());

        byte[] buffer = {1, 2, 3};
        bySeqCollector.bufferReceived(buffer, 3, 1);
        buffer[0] = 9;
        bySeqCollector.bufferReceived(buffer, 2, 2);
        bySeqCollector.bufferReceived(null, 0, -3);
        assertEquals(Arrays.asList("1:3", "2:2", "-3:0"), events);
        assertArrayEquals(new byte[] {1, 2, 3}, given.get(0));
        assertArrayEquals(new byte[] {9, 2}, given.get(1));
        assertNull(given.get(2));

        bySeqCollector.reset();
        bySeqCollector.bufferReceived(buffer, 3, 1);
        assertEquals(3, given.size());
        bySeqCollector.startNewRequest(UUID.randomUUID(), new QihooSpeechContext());
        bySeqCollector.bufferReceived(buffer, 3, 1);
        assertEquals(4, given.size());
    }

    /** An empty end marker forwards only the pending partial frame, encoded, or nothing. */
    @Test
    public void emptyEndMarkerEncodesOnlyThePendingFrame() {
        AudioSpeexEncoder encoder = new AudioSpeexEncoder(listener);
        encoder.setSuccessor(new Sink());
        byte[] tone = new byte[640];
        for (int i = 0; i < 320; i++) {
            short value = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000.0));
            tone[2 * i] = (byte) value;
            tone[2 * i + 1] = (byte) (value >> 8);
        }
        encoder.startNewRequest(UUID.randomUUID(), new QihooSpeechContext());
        encoder.bufferReceived(tone, 640, 1);
        encoder.bufferReceived(null, 0, -2);
        assertEquals(events.toString(), "-2:0", events.get(events.size() - 1));

        encoder.startNewRequest(UUID.randomUUID(), new QihooSpeechContext());
        encoder.bufferReceived(tone, 300, 1);
        encoder.bufferReceived(null, 0, -2);
        assertEquals(events.toString(), "-2:70", events.get(events.size() - 1));
    }

    // the events must be 1:3200, 2:3200, … k:3200, -(k+1):n, end
    private void assertSequenceEndsOnce() {
        assertEquals(events.toString(), "end", events.get(events.size() - 1));
        assertEquals(events.toString(), events.size() - 1, events.indexOf("end"));
        int last = events.size() - 2;
        for (int i = 0; i < last; i++) {
            assertEquals(events.toString(), (i + 1) + ":3200", events.get(i));
        }
        assertTrue(events.toString(), events.get(last).startsWith(-(last + 1) + ":"));
        assertTrue(events.toString(), last > 10);
    }

    /**
     * Starts a request and feeds quiet noise with a 440 Hz tone from toneStart to toneEnd seconds,
     * in recorder-sized packets up to length seconds, the last one negated; returns how many input
     * packets were still to come when the end was heard.
     */
    private int feed(AudioDataConsumer stage, double toneStart, double toneEnd, double length) {
        stage.startNewRequest(UUID.randomUUID(), new QihooSpeechContext());
        Random random = new Random(1);
        int samples = (int) (length * 16000);
        int packetSamples = Constants.UPLOAD_BUFFER_LEN / 2;
        int packetCount = (samples + packetSamples - 1) / packetSamples;
        int left = -1;
        for (int seq = 1; seq <= packetCount; seq++) {
            byte[] packet = new byte[Constants.UPLOAD_BUFFER_LEN];
            for (int i = 0; i < packetSamples; i++) {
                int sample = (seq - 1) * packetSamples + i;
                short value = (short) (random.nextInt(101) - 50);
                if (sample >= toneStart * 16000 && sample < toneEnd * 16000) {
                    value = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample / 16000.0));
                }
                packet[2 * i] = (byte) value;
                packet[2 * i + 1] = (byte) (value >> 8);
            }
            stage.bufferReceived(packet, packet.length, seq == packetCount ? -seq : seq);
            if (left < 0 && events.contains("end")) {
                left = packetCount - seq;
            }
        }
        return left;
    }
}
