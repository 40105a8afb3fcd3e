/*
 * Hands the listener a copy of each packet's first usedSize bytes, or null when the packet has no
 * buffer, then forwards the original packet unchanged.
 */
package com.qihoo.speechrecognition;

import java.util.UUID;

class AudioDataRetBuffer extends AudioDataConsumer {
	private QihooRecognitionService.RecognitionServiceListener mServiceListener;

	public AudioDataRetBuffer(QihooRecognitionService.RecognitionServiceListener _serviceListener) {
		mServiceListener = _serviceListener;

	}

	@Override
	public void startNewRequest(UUID reqId, QihooSpeechContext qsc) {
		super.startNewRequest(reqId, qsc);
	}

	@Override
	void bufferReceived(byte[] buffer, int usedSize, int seqNumber) {

		if (buffer != null) {
			// The copy holds exactly usedSize bytes, so no unused tail of a larger array reaches
			// the listener.
			byte tmp[] = new byte[usedSize];
			System.arraycopy(buffer, 0, tmp, 0, usedSize);
			mServiceListener.onBufferReceived(mCurrentRequestId, tmp);
		} else {
			mServiceListener.onBufferReceived(mCurrentRequestId,null);
		}
		super.bufferReceived(buffer, usedSize, seqNumber);
	}

	void reset() {
		super.reset();
	}

	void release() {
		super.release();
	}

}
