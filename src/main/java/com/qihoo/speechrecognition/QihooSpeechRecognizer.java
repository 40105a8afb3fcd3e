package com.qihoo.speechrecognition;

import android.os.Handler;
import android.os.Looper;
import android.speech.SpeechRecognizer;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Voice recognition for a screen: records (SpeechRecorder), runs the audio through the
 * QihooRecognitionService chain, uploads the encoded packets (SpeechUploader) and reports to its
 * listener on the main thread. One request at a time; whatever arrives for an older request is
 * dropped.
 */
public class QihooSpeechRecognizer {
    private static final String TAG = "QihooSpeechRecognizer";

    /**
     * Called on the main thread. After onResult or onError the request is over.
     */
    public interface Listener {
        /**
         * Loudness of the last recorded packet, 0 to 100.
         */
        void onVolumeChanged(float amplitude);

        /**
         * Recording is over; the answer is awaited.
         */
        void onEndOfSpeech();

        void onResult(String text);

        /**
         * Codes as in android.speech.SpeechRecognizer (6 no speech, 2 network, 4 server, 3 audio,
         * 7 no text recognized).
         */
        void onError(int errorCode);
    }

    private final Listener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    // the recorder and with it the whole chain run on this one thread, a request after the other
    private final ExecutorService mAudioExecutor = Executors.newSingleThreadExecutor();
    private final QihooRecognitionService mService;
    private final SpeechUploader mUploader;

    // the current request; set and cleared on the main thread
    private volatile UUID mReqId;
    private volatile SpeechRecorder mRecorder;

    public QihooSpeechRecognizer(Listener listener) {
        mListener = listener;
        mService = new QihooRecognitionService(new ServiceListener());
        mUploader = new SpeechUploader(this);
    }

    public void startListening() {
        cancel();
        UUID reqId = UUID.randomUUID();
        mReqId = reqId;
        mUploader.startNewRequest(reqId);
        mRecorder = new SpeechRecorder(this, mService, reqId, new QihooSpeechContext());
        mAudioExecutor.execute(mRecorder);
    }

    /**
     * Ends the recording; the audio so far is recognized.
     */
    public void stopListening() {
        SpeechRecorder recorder = mRecorder;
        if (recorder != null) {
            recorder.stop();
        }
    }

    /**
     * Drops the current request; its listener calls stop.
     */
    public void cancel() {
        mReqId = null;
        SpeechRecorder recorder = mRecorder;
        if (recorder != null) {
            recorder.cancel();
        }
        mRecorder = null;
        mUploader.cancel();
    }

    public void destroy() {
        cancel();
        mUploader.shutdown();
        mAudioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mService.release();
            }
        });
        mAudioExecutor.shutdown();
    }

    void onVolumeChanged(final UUID reqId, final float amplitude) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (reqId.equals(mReqId)) {
                    mListener.onVolumeChanged(amplitude);
                }
            }
        });
    }

    void onAudioError(UUID reqId) {
        postError(reqId, SpeechRecognizer.ERROR_AUDIO);
    }

    void onUploadResult(final UUID reqId, final String text) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (reqId.equals(mReqId)) {
                    mReqId = null;
                    mRecorder = null;
                    mListener.onResult(text);
                }
            }
        });
    }

    void onUploadError(UUID reqId, int errorCode) {
        postError(reqId, errorCode);
    }

    private void postError(final UUID reqId, final int errorCode) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (reqId.equals(mReqId)) {
                    LogUtils.i(TAG, "request " + reqId + " error " + errorCode);
                    cancel();
                    mListener.onError(errorCode);
                }
            }
        });
    }

    // stops the recorder of the request, if it is still the current one
    private void stopRecorder(UUID reqId) {
        SpeechRecorder recorder = mRecorder;
        if (recorder != null && recorder.getRequestId().equals(reqId)) {
            recorder.stop();
        }
    }

    /**
     * Hears the chain, on the audio thread.
     */
    private class ServiceListener implements QihooRecognitionService.RecognitionServiceListener {
        @Override
        public void onError(UUID reqId, int errorCode) {
            stopRecorder(reqId);
            postError(reqId, errorCode);
        }

        @Override
        public void onEndOfSpeech(final UUID reqId) {
            stopRecorder(reqId);
            mUploader.finish(reqId);
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (reqId.equals(mReqId)) {
                        mListener.onEndOfSpeech();
                    }
                }
            });
        }

        @Override
        public void onBufferReceived(UUID reqId, byte[] buffer) {
            // A null buffer is an empty last packet: nothing to send, the end comes with
            // onEndOfSpeech.
            if (buffer != null) {
                mUploader.send(reqId, buffer);
            }
        }
    }
}
