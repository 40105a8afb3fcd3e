package com.qihoo.speechrecognition;

import android.media.AudioRecord;

import java.util.UUID;

/**
 * Records one request from the microphone (16 kHz mono 16-bit PCM) and feeds the service packets
 * of UPLOAD_BUFFER_LEN bytes numbered 1, 2, 3…. After stop() one more packet is read and sent with
 * its number negated, as the last one; after cancel() nothing more is sent and the chain is reset.
 * Runs on the recognizer's audio thread, so the whole chain runs there too.
 */
class SpeechRecorder implements Runnable {
    private static final String TAG = "SpeechRecorder";

    private final QihooSpeechRecognizer mRecognizer;
    private final QihooRecognitionService mService;
    private final UUID mReqId;
    private final QihooSpeechContext mQsc;

    private volatile boolean mStopped = false;
    private volatile boolean mCancelled = false;

    SpeechRecorder(QihooSpeechRecognizer recognizer, QihooRecognitionService service, UUID reqId,
            QihooSpeechContext qsc) {
        mRecognizer = recognizer;
        mService = service;
        mReqId = reqId;
        mQsc = qsc;
    }

    UUID getRequestId() {
        return mReqId;
    }

    void stop() {
        mStopped = true;
    }

    void cancel() {
        mCancelled = true;
    }

    @Override
    public void run() {
        if (mCancelled) {
            return;
        }
        AudioRecord record = null;
        try {
            int minBufferSize = AudioRecord.getMinBufferSize(Constants.SAMPLE_RATE,
                    Constants.CHANNELS, Constants.AUDIO_ENCODING);
            record = new AudioRecord(Constants.AUDIO_SOURCE, Constants.SAMPLE_RATE,
                    Constants.CHANNELS, Constants.AUDIO_ENCODING,
                    Math.max(minBufferSize, Constants.UPLOAD_BUFFER_LEN * 4));
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                LogUtils.w(TAG, "AudioRecord not initialized");
                mRecognizer.onAudioError(mReqId);
                return;
            }
            record.startRecording();
            mService.startNewRequest(mReqId, mQsc);

            // The stages copy or consume each packet before returning, so one buffer serves all.
            byte[] buffer = new byte[Constants.UPLOAD_BUFFER_LEN];
            int seq = 0;
            while (!mCancelled) {
                // Read before the packet, so the packet read after stop() is the last one.
                boolean last = mStopped;
                int length = readPacket(record, buffer);
                if (length < 0) {
                    LogUtils.w(TAG, "AudioRecord read error " + length);
                    mService.reset();
                    mRecognizer.onAudioError(mReqId);
                    return;
                }
                seq++;
                mRecognizer.onVolumeChanged(mReqId, amplitude(buffer, length));
                mService.bufferReceived(buffer, length, last ? -seq : seq);
                if (last) {
                    break;
                }
            }
            if (mCancelled) {
                mService.reset();
            }
        } catch (RuntimeException e) {
            // AudioRecord throws when the microphone cannot be opened (no permission, busy).
            LogUtils.w(TAG, "recording failed: " + e);
            mRecognizer.onAudioError(mReqId);
        } finally {
            if (record != null) {
                if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    record.stop();
                }
                record.release();
            }
        }
    }

    // Fills the buffer unless the recording ends; returns the bytes read or a negative error.
    private static int readPacket(AudioRecord record, byte[] buffer) {
        int offset = 0;
        while (offset < buffer.length) {
            int read = record.read(buffer, offset, buffer.length - offset);
            if (read < 0) {
                return read;
            }
            if (read == 0) {
                break;
            }
            offset += read;
        }
        return offset;
    }

    // Loudness of the packet for the animation: about 0 for a quiet room, 100 for loud speech.
    private static float amplitude(byte[] buffer, int length) {
        int samples = length / 2;
        if (samples == 0) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i < samples; i++) {
            short sample = (short) ((buffer[2 * i] & 0xff) | (buffer[2 * i + 1] << 8));
            sum += (double) sample * sample;
        }
        double db = 10 * Math.log10(sum / samples + 1);
        return (float) Math.max(0, Math.min(100, (db - 30) * 2));
    }
}
