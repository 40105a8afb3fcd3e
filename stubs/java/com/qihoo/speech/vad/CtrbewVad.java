/*
 * Stand-in for the native voice-activity detector (a JNI library in the shipped app, not served
 * anywhere). A plain Java energy detector over 10 ms frames of 16 kHz 16-bit PCM, with the values
 * of the end-point parameter set (min_noise 20, delta_speech 10, speech_onset 7, delta_sil 10,
 * leader 5, trailer 15). It answers with the codes its caller (AudioDataCtrbewVader) reads:
 * 2 speech onset, 0 speech, 1 noise inside speech (the hangover after it), 3 silence.
 */
package com.qihoo.speech.vad;

public class CtrbewVad {
    private static final int FRAME_SIZE = 160;

    private static final int SPEECH = 0;
    private static final int NOISE = 1;
    private static final int ONSET = 2;
    private static final int SILENCE = 3;

    // lowest noise level, dB
    private static final double MIN_NOISE = 20;
    // a frame this much above the noise level is loud
    private static final double DELTA_SPEECH = 10;
    // loud frames in a row that make an onset
    private static final int SPEECH_ONSET = 7;
    // inside speech, a frame less than this above the noise level is quiet
    private static final double DELTA_SIL = 10;
    // first frames, which measure the noise level
    private static final int LEADER = 5;
    // quiet frames inside speech still answered as noise before silence
    private static final int TRAILER = 15;

    private double noiseLevel;
    private int leaderFrames;
    private int loudFrames;
    private int quietFrames;
    private boolean inSpeech;

    public int init() {
        reset();
        return 0;
    }

    public int getFrameSize() {
        return FRAME_SIZE;
    }

    public int process(short[] frame, int len) {
        double level = level(frame, len);

        // The noise level is the quietest leader frame, never below MIN_NOISE.
        if (leaderFrames < LEADER) {
            noiseLevel = (leaderFrames == 0) ? level : Math.min(noiseLevel, level);
            leaderFrames++;
            if (leaderFrames == LEADER) {
                noiseLevel = Math.max(MIN_NOISE, noiseLevel);
            }
            return SILENCE;
        }

        if (!inSpeech) {
            if (level >= noiseLevel + DELTA_SPEECH) {
                loudFrames++;
                if (loudFrames >= SPEECH_ONSET) {
                    inSpeech = true;
                    quietFrames = 0;
                    return ONSET;
                }
            } else {
                loudFrames = 0;
            }
            return SILENCE;
        }

        if (level >= noiseLevel + DELTA_SIL) {
            quietFrames = 0;
            return SPEECH;
        }
        quietFrames++;
        if (quietFrames <= TRAILER) {
            return NOISE;
        }
        inSpeech = false;
        loudFrames = 0;
        return SILENCE;
    }

    public void reset() {
        noiseLevel = MIN_NOISE;
        leaderFrames = 0;
        loudFrames = 0;
        quietFrames = 0;
        inSpeech = false;
    }

    public void release() {
    }

    // mean power of the frame in dB (full scale is about 90)
    private static double level(short[] frame, int len) {
        if (len <= 0) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i < len; i++) {
            sum += (double) frame[i] * frame[i];
        }
        return 10 * Math.log10(sum / len + 1);
    }
}
