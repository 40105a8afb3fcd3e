/*
 * Stand-in for the native Speex encoder (speexjni, a JNI library not served anywhere). The work is
 * handed to the pure-Java Speex encoder org.xiph.speex.SpeexEncoder of the served package
 * com.tianscar.javasound:javasound-speex:0.9.8.
 */
package com.purplefrog.speexjni;

public class SpeexEncoder {
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNELS = 1;

    private final org.xiph.speex.SpeexEncoder encoder = new org.xiph.speex.SpeexEncoder();

    public SpeexEncoder(FrequencyBand band, int quality) {
        if (!encoder.init(band.mode, quality, SAMPLE_RATE, CHANNELS)) {
            throw new IllegalArgumentException("speex init failed: " + band + " q" + quality);
        }
    }

    /**
     * Samples per frame: 160 narrow band, 320 wide band, 640 ultra-wide band.
     */
    public int getFrameSize() {
        return encoder.getFrameSize();
    }

    /**
     * Encodes one frame of getFrameSize() samples.
     */
    public byte[] encode(short[] frame) {
        encoder.processData(frame, 0, getFrameSize());
        byte[] encoded = new byte[encoder.getProcessedDataByteSize()];
        encoder.getProcessedData(encoded, 0);
        return encoded;
    }
}
