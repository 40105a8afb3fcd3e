/*
 * Drops the leading samples of each request until the first 16-bit sample whose two bytes are both
 * non-zero, then passes everything through unchanged. mBNonZeroData latches once that sample is
 * found and is cleared only by startNewRequest. A final packet that leaves nothing to keep makes
 * the listener report error 6.
 */
package com.qihoo.speechrecognition;

import java.util.Date;
import java.util.UUID;

public class AudioDataRmZeroer extends AudioDataConsumer {
	private static final String TAG = "AudioDataRmZeroer";
	private boolean mBNonZeroData = false;
	private QihooSpeechContext mQsc = null;

	private QihooRecognitionService.RecognitionServiceListener mRecognitionServiceListener;

	private boolean bBegin = false;

	AudioDataRmZeroer(
			QihooRecognitionService.RecognitionServiceListener recognitionServiceListener) {
		mRecognitionServiceListener = recognitionServiceListener;
	}

	@Override
	void startNewRequest(UUID reqId, QihooSpeechContext qsc) {
		mBNonZeroData = false;
		mQsc = qsc;
		bBegin = false;
		super.startNewRequest(reqId, qsc);
	}

	@Override
	void reset() {
		super.reset();
	}

	@Override
	void release() {
		super.release();
	}

	// 按照short处理
	// 2个byte都不为0才判定为有效数据, 之前的数据抛掉
	@Override
	void bufferReceived(byte[] buffer, int usedSize, int seqNumber) {
		if (!bBegin) {
			mQsc.getCoststater().setStartRmZeroTime(new Date().getTime());
			bBegin = true;
		}

		if (!mBNonZeroData) {
			int start = 0;

			// start counts the bytes to cut. For example, bytes 00 00 05 00 12 34 skip the pairs
			// (00,00) and (05,00), so start is 4, and the 2 bytes 12 34 are forwarded.
			for (int i = 0; i < usedSize; i += 2) {
				byte data1 = buffer[i];
				byte data2 = 0;

				// 末尾不足一个short时高字节按0处理
				if ((i + 1) == usedSize) {
					data2 = 0;
				} else {
					data2 = buffer[i + 1];
				}

				if (0 != data1 && 0 != data2) {
					mBNonZeroData = true;
					break;
				}
				start = i + 2;
			}

			// With an odd length, start can pass usedSize. For example, 3 zero bytes end with
			// start 4, so left is clamped to 0.
			int left = start > usedSize ? 0 : (usedSize - start);
			// 没有剩余数据了
			if (0 == left) {
				// All-zero packets that are not final are dropped without notice.
				if (seqNumber < 0) {
					LogUtils.i(TAG, "cut all!");
					mRecognitionServiceListener.onError(mCurrentRequestId,
							6);
				}
			}
			// 有剩余数据
			else {
				byte[] cutDataBuffer = new byte[left];
				System.arraycopy(buffer, start, cutDataBuffer, 0, left);

				super.bufferReceived(cutDataBuffer, left, seqNumber);
			}
			return;
		} else {
			super.bufferReceived(buffer, usedSize, seqNumber);

		}
	}

}
