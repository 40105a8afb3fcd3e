/*
 * Part of the stand-in for the native Speex encoder (speexjni, a JNI library not served anywhere):
 * the Speex modes, in Speex's own numbering.
 */
package com.purplefrog.speexjni;

public enum FrequencyBand {
    NARROW_BAND(0),
    WIDE_BAND(1),
    ULTRA_WIDE_BAND(2);

    final int mode;

    FrequencyBand(int mode) {
        this.mode = mode;
    }
}
