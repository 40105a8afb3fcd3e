package com.qihoo.speechrecognition;

/**
 * End-point settings of a request, in seconds, with the defaults from Constants. The VAD stage
 * turns the seconds into frame counts.
 */
public class QihooSpeechConfiger {
    // longest silence after speech before the utterance is taken as ended
    private float mMaxMiddleSil = Constants.MAX_MIDDLE_SIL_S;
    // longest silence before any speech before the request fails with "no speech"
    private float mMaxBeginSil = Constants.MAX_BEGIN_SIL_S;
    // speech shorter than this after an onset is not yet taken as speech
    private float mMinSpeech = Constants.MIN_SPEECH_S;
    // silence sent on after the end of speech
    private float mVaderTrailer = Constants.VADER_TRAILER_S;
    // on: the VAD finds the end of the utterance; off: the audio passes until the recorder stops
    private boolean mBUseEndPoint = true;

    public float getmMaxMiddleSil() {
        return mMaxMiddleSil;
    }

    public float getmMaxBeginSil() {
        return mMaxBeginSil;
    }

    public float getmMinSpeech() {
        return mMinSpeech;
    }

    public float getmVaderTrailer() {
        return mVaderTrailer;
    }

    public boolean ismBUseEndPoint() {
        return mBUseEndPoint;
    }
}
