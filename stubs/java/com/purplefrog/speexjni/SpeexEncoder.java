/*
 * Stand-in for the native Speex encoder (speexjni, a JNI library not served anywhere). The work is
 * handed to the pure-Java Speex encoder org.xiph.speex.SpeexEncoder of the served package
 * com.tianscar.javasound:javasound-speex:0.9.8, which must be on the class path at run time. It is
 * reached by reflection so that this file compiles on the plain compile class path.
 */
package com.purplefrog.speexjni;

import java.lang.reflect.Method;

public class SpeexEncoder {
    private static final String ENCODER_CLASS = "org.xiph.speex.SpeexEncoder";
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNELS = 1;

    private final Object encoder;
    private final Method processData;
    private final Method getProcessedDataByteSize;
    private final Method getProcessedData;
    private final int frameSize;

    public SpeexEncoder(FrequencyBand band, int quality) {
        try {
            Class<?> c = Class.forName(ENCODER_CLASS);
            encoder = c.getConstructor().newInstance();
            Method init = c.getMethod("init", int.class, int.class, int.class, int.class);
            if (!(Boolean) init.invoke(encoder, band.mode, quality, SAMPLE_RATE, CHANNELS)) {
                throw new IllegalArgumentException("speex init failed: " + band + " q" + quality);
            }
            processData = c.getMethod("processData", short[].class, int.class, int.class);
            getProcessedDataByteSize = c.getMethod("getProcessedDataByteSize");
            getProcessedData = c.getMethod("getProcessedData", byte[].class, int.class);
            frameSize = (Integer) c.getMethod("getFrameSize").invoke(encoder);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no Java Speex encoder (" + ENCODER_CLASS + ") on the class path", e);
        }
    }

    /**
     * Samples per frame: 160 narrow band, 320 wide band, 640 ultra-wide band.
     */
    public int getFrameSize() {
        return frameSize;
    }

    /**
     * Encodes one frame of getFrameSize() samples.
     */
    public byte[] encode(short[] frame) {
        try {
            processData.invoke(encoder, frame, 0, frameSize);
            byte[] encoded = new byte[(Integer) getProcessedDataByteSize.invoke(encoder)];
            getProcessedData.invoke(encoder, encoded, 0);
            return encoded;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
