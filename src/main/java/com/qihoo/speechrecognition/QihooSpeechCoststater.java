package com.qihoo.speechrecognition;

/**
 * Times (ms since the epoch) at which each stage first saw audio of the request.
 */
public class QihooSpeechCoststater {
    private long mStartRmZeroTime = 0;
    private long mStartVadTime = 0;
    private long mStartSpeexTime = 0;

    public void setStartRmZeroTime(long startRmZeroTime) {
        mStartRmZeroTime = startRmZeroTime;
    }

    public void setStartVadTime(long startVadTime) {
        mStartVadTime = startVadTime;
    }

    public void setStartSpeexTime(long startSpeexTime) {
        mStartSpeexTime = startSpeexTime;
    }
}
