/*
 * Feeds a recognition service a synthetic 3.1 s, 16 kHz recording and checks what its listener
 * receives. The recording is built as 16-bit samples and cut into upload-sized packets, each
 * passed to bufferReceived in order. The listener records each callback so the test can check that
 * every encoded packet comes before a single end of speech and that no error arrives.
 */
package com.qihoo.speechrecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QihooRecognitionServiceTest {

    /**
     * Zeros, quiet noise, a 1 s tone and 1.5 s of noise, fed as the recorder does: the tone comes
     * out as Speex wide-band frames (70 bytes at quality 8), then the end of speech, and no error.
     */
    @Test
    public void toneBetweenSilencesIsEncodedThenEnds() {
        // Each callback appends one entry, so the order of this list is the order the service
        // reported things in.
        final List<String> events = new ArrayList<String>();
        final List<byte[]> packets = new ArrayList<byte[]>();
        final UUID reqId = UUID.randomUUID();
        QihooRecognitionService service = new QihooRecognitionService(
                new QihooRecognitionService.RecognitionServiceListener() {
                    public void onError(UUID id, int errorCode) {
                        events.add("error " + errorCode);
                    }

                    public void onEndOfSpeech(UUID id) {
                        assertEquals(reqId, id);
                        events.add("end");
                    }

                    // Only non-null buffers are kept, so a null buffer would leave events and
                    // packets out of step and fail the count check below.
                    public void onBufferReceived(UUID id, byte[] buffer) {
                        assertEquals(reqId, id);
                        events.add("packet");
                        if (buffer != null) {
                            packets.add(buffer);
                        }
                    }
                });
        service.startNewRequest(reqId, new QihooSpeechContext());

        // 3.1 × 16000 = 49600 samples; the first 1600 (0.1 s) stay zero.
        short[] pcm = new short[(int) (3.1 * 16000)];
        Random random = new Random(1);
        for (int i = (int) (0.1 * 16000); i < pcm.length; i++) {
            pcm[i] = (short) (random.nextInt(101) - 50);
        }
        // Samples 9600 to 25599 are overwritten with a 440 Hz tone at amplitude 8000, well above
        // the ±50 noise.
        for (int i = (int) (0.6 * 16000); i < 1.6 * 16000; i++) {
            pcm[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000.0));
        }
        byte[] bytes = new byte[pcm.length * 2];
        for (int i = 0; i < pcm.length; i++) {
            // Low byte first: each sample is written little-endian.
            bytes[2 * i] = (byte) pcm[i];
            bytes[2 * i + 1] = (byte) (pcm[i] >> 8);
        }
        int seq = 0;
        for (int offset = 0; offset < bytes.length; offset += Constants.UPLOAD_BUFFER_LEN) {
            int length = Math.min(Constants.UPLOAD_BUFFER_LEN, bytes.length - offset);
            byte[] packet = new byte[length];
            System.arraycopy(bytes, offset, packet, 0, length);
            seq++;
            // The last packet's sequence number is negated, which marks the end of the input. For
            // example, with three packets the numbers are 1, 2, -3.
            service.bufferReceived(packet, length, offset + length >= bytes.length ? -seq : seq);
        }

        // one end, after every packet, and no error
        assertEquals(events.toString(), events.size() - 1, events.indexOf("end"));
        // Every event but the final end must be a packet carrying a buffer; any error event would
        // make this count differ.
        assertEquals(events.size() - 1, packets.size());
        int frames = 0;
        for (byte[] packet : packets) {
            assertEquals(0, packet.length % 70);
            frames += packet.length / 70;
        }
        // 320 samples a frame: the tone with its lead-in, without the trailing silence
        double seconds = frames * 320 / 16000.0;
        // With 320-sample frames, 50 frames make 1.0 s; the tone alone is 1.0 s, so anything under
        // that means part of it was dropped.
        assertTrue("seconds sent " + seconds, seconds >= 1.0 && seconds < 2.5);
    }
}
