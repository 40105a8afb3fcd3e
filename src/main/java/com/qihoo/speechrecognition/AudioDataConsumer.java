package com.qihoo.speechrecognition;

import java.util.UUID;

/**
 * A chain of consumers; each passes calls on to its successor.
 */
abstract class AudioDataConsumer {

	private static final String TAG = "AudioDataConsumer";
	// pointer to the guy processing the audio data next.
	protected AudioDataConsumer mSuccessor;
	// if set to true, received buffers are ignored until a new request starts
	protected boolean mIsReset = false;
	// which recording are we currently working on?
	protected UUID mCurrentRequestId;

	public void setSuccessor(AudioDataConsumer successor) {
		this.mSuccessor = successor;
	}
	public void init() {
		if (mSuccessor != null) {
            mSuccessor.init();
        }
	}

	/**
	 * Clears the reset flag so buffers flow again for the new request.
	 */
	void startNewRequest(UUID newRequestId, QihooSpeechContext context) {
        mCurrentRequestId = newRequestId;
        mIsReset = false;
        if (mSuccessor != null) {
           mSuccessor.startNewRequest(newRequestId, context);
        }

    }

	/**
	 * While reset, buffers are dropped here and not passed down the chain.
	 */
	void bufferReceived(byte[] buffer, int length, int nResultFlag) {
        if(!this.mIsReset){
        	this.mIsReset = false;
        	if (mSuccessor != null) {
        		mSuccessor.bufferReceived(buffer, length, nResultFlag);
        	}
        }
	}

	/**
	 * The whole chain down from this node stops taking buffers until startNewRequest.
	 */
	void reset() {
		LogUtils.d(TAG, "reset has been called on " + mCurrentRequestId);
        this.mIsReset = true;
        if (mSuccessor != null) {
            mSuccessor.reset();
        }
	}

	void release() {
        if (mSuccessor != null) {
            mSuccessor.release();
        }
	}
}
