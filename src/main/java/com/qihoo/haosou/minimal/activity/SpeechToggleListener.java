/*
 * Click listener that toggles speech input. From the error or complete state it goes back to
 * listening, cancels and restarts the recognizer, and resets the animation. In any other state it
 * stops listening and moves to recognizing, so the captured speech gets processed.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;

class SpeechToggleListener implements View.OnClickListener {
    final SpeechActivity activity;
    SpeechToggleListener(SpeechActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.state == SpeechState.ERROR || activity.state == SpeechState.COMPLETE){
            activity.setState(SpeechState.LISTEN);
            activity.recognizer.cancel();
            activity.recognizer.startListening();
            activity.resetAnimation();
        }else{
            activity.recognizer.stopListening();
            activity.setState(SpeechState.RECOGNIZE);
        }

    }
}
