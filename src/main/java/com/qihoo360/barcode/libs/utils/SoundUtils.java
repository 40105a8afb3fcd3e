/*
 * Loads one sound resource into a SoundPool once and replays it on demand. prepare must come
 * before play, and play does nothing before prepare.
 */
package com.qihoo360.barcode.libs.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundUtils {
    private SoundPool mSoundPool;
    int mId;

    /**
     * Only the first call does anything, so a later call with another resource id is ignored.
     * SoundPool loads asynchronously, so a play right after prepare may be silent.
     */
    public final void prepare(Context context, int id) {
        if (mSoundPool == null) {
            mSoundPool = new SoundPool(4, AudioManager.STREAM_SYSTEM, 0);
            mId = mSoundPool.load(context, id, 1);
        }
    }

    public final void play() {
        if (mSoundPool != null) {
            // Plays at full volume on both channels, priority 0, no looping and normal rate.
            mSoundPool.play(mId, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }
}
