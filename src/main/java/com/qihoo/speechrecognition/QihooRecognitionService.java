package com.qihoo.speechrecognition;

import java.util.UUID;

/**
 * Owns the chain of audio stages and feeds it the recorded packets:
 * AudioDataRmZeroer → AudioDataCtrbewVader → AudioDataCollector → AudioSpeexEncoder →
 * AudioDatabySeqCollector → AudioDataRetBuffer. The stages report to the listener given here:
 * encoded packets, the end of the utterance and errors, each with the request id.
 */
public class QihooRecognitionService {
    private static final String TAG = "QihooRecognitionService";

    /**
     * Called on the thread that feeds the chain.
     */
    public interface RecognitionServiceListener {
        /**
         * Codes as in android.speech.SpeechRecognizer; the stages send 6 when no speech is found.
         */
        void onError(UUID reqId, int errorCode);

        /**
         * The utterance has ended; every encoded packet of it has been handed over before.
         */
        void onEndOfSpeech(UUID reqId);

        /**
         * One encoded packet (a copy), or null for an empty last packet.
         */
        void onBufferReceived(UUID reqId, byte[] buffer);
    }

    private RecognitionServiceListener mListener;
    private AudioDataConsumer mHead;
    private UUID mReqId;
    private QihooSpeechContext mQsc;

    public QihooRecognitionService(RecognitionServiceListener listener) {
        mListener = listener;

        AudioDataRmZeroer rmZeroer = new AudioDataRmZeroer(listener);
        AudioDataCtrbewVader vader = new AudioDataCtrbewVader(listener);
        AudioDataCollector collector = new AudioDataCollector();
        AudioSpeexEncoder encoder = new AudioSpeexEncoder(listener);
        AudioDatabySeqCollector bySeqCollector = new AudioDatabySeqCollector();
        AudioDataRetBuffer retBuffer = new AudioDataRetBuffer(listener);

        rmZeroer.setSuccessor(vader);
        vader.setSuccessor(collector);
        collector.setSuccessor(encoder);
        encoder.setSuccessor(bySeqCollector);
        bySeqCollector.setSuccessor(retBuffer);

        mHead = rmZeroer;
        mHead.init();
    }

    /**
     * Must come before the first packet of each request; it also clears a reset.
     */
    public void startNewRequest(UUID reqId, QihooSpeechContext qsc) {
        LogUtils.d(TAG, "start request " + reqId);
        mReqId = reqId;
        mQsc = qsc;
        mHead.startNewRequest(reqId, qsc);
    }

    /**
     * One packet of 16 kHz mono 16-bit little-endian PCM, numbered 1, 2, 3…; the last one carries
     * a negative number.
     */
    public void bufferReceived(byte[] buffer, int length, int seqNumber) {
        mHead.bufferReceived(buffer, length, seqNumber);

        // Without end-point detection the VAD stage passes the packets straight on and never
        // reports the end, so the last packet ends the utterance here.
        if (seqNumber < 0 && !mQsc.getConfiger().ismBUseEndPoint()) {
            mListener.onEndOfSpeech(mReqId);
        }
    }

    /**
     * Drops the current request: packets are ignored until the next startNewRequest.
     */
    public void reset() {
        mHead.reset();
    }

    public void release() {
        mHead.release();
    }
}
