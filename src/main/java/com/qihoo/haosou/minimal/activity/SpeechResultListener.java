/*
 * Recognizer callbacks for one SpeechActivity: loudness drives the animation, end of speech shows
 * recognizing, and each result or error ends in COMPLETE or ERROR.
 */
package com.qihoo.haosou.minimal.activity;

import android.text.TextUtils;

import com.qihoo.speechrecognition.QihooSpeechRecognizer;

/**
 * Moves the speech screen through its states as the recognizer reports; recognized text is
 * searched.
 */
class SpeechResultListener implements QihooSpeechRecognizer.Listener {
    final SpeechActivity activity;

    SpeechResultListener(SpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVolumeChanged(float amplitude) {
        activity.animView.setAmplitude(amplitude);
    }

    @Override
    public void onEndOfSpeech() {
        activity.setState(SpeechState.RECOGNIZE);
    }

    @Override
    public void onResult(String text) {
        // Null or empty text is a failure and keeps the generic ERROR text.
        if (TextUtils.isEmpty(text)) {
            activity.setState(SpeechState.ERROR);
            return;
        }
        activity.setState(SpeechState.COMPLETE);
        activity.handler.post(new SpeechSearchRunnable(activity, text));
    }

    @Override
    public void onError(int errorCode) {
        // Order matters: setState(ERROR) writes the generic text, which showError may then
        // replace.
        activity.setState(SpeechState.ERROR);
        activity.showError(errorCode);
    }
}
