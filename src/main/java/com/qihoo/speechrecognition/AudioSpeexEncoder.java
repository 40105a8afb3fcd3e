/*
 * Encodes 16-bit little-endian PCM into Speex wide-band frames at quality 8. Samples gather in
 * mData across calls, with mOffset counting how many are filled. Each full frame is encoded and
 * appended to mEncodedFrameBuffer, which bufferReceived forwards under the incoming sequence
 * number. A negative sequence number encodes a zero-padded partial frame, and forwards null with
 * size 0 when nothing was encoded. process encodes the same way but returns the bytes instead of
 * forwarding them, and startNewRequest must come before bufferReceived because it sets mQsc.
 */
package com.qihoo.speechrecognition;

import com.purplefrog.speexjni.FrequencyBand;
import com.purplefrog.speexjni.SpeexEncoder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

class AudioSpeexEncoder extends AudioDataConsumer {
	private static final String TAG = "AudioSpeexEncoder";
	private int mOffset;
	public static final FrequencyBand BAND = FrequencyBand.WIDE_BAND;
	public static final int QUALITY = 8;

	private QihooSpeechContext mQsc = null;
	private long encodeShortCount = 0;
	private long encodeTotalCost = 0;
	private long encodeStart = 0;
	private long encodeEnd = 0;
	private boolean bBegin = false;

	private SpeexEncoder mEncoder = new SpeexEncoder(BAND, QUALITY);
	private int mFrameSize = mEncoder.getFrameSize();
	/**
	 * Holds one call's encoded bytes, sized as the raw byte length of one frame.
	 */
	private ByteBuffer mEncodedFrameBuffer = ByteBuffer
			.allocate(mFrameSize * 2);
	private short[] mData = new short[mFrameSize];

	private QihooRecognitionService.RecognitionServiceListener mServiceListener;

	public AudioSpeexEncoder(QihooRecognitionService.RecognitionServiceListener _serviceListener) {
		mServiceListener = _serviceListener;
	}

	@Override
	void bufferReceived(byte[] buffer, int usedSize, int seqNumber) {

		if (!bBegin) {
			mQsc.getCoststater().setStartSpeexTime(new Date().getTime());
			bBegin = true;
		}

		// Clearing resets the position, so position() afterwards is this call's encoded byte
		// count.
		mEncodedFrameBuffer.clear();
		if (usedSize > 0) {
			ShortBuffer audioInShort = ByteBuffer.wrap(buffer, 0, usedSize).order(
					ByteOrder.LITTLE_ENDIAN).asShortBuffer();

			LogUtils.d(TAG, "length of audioInShort.remaining() = "
					+ audioInShort.remaining());

			while (audioInShort.remaining() > 0) {
				// For example, with a 320-sample frame, mOffset 200 and 500 new samples: 120
				// complete a frame, the next 320 make a second, and 60 stay with mOffset 60.
				if (audioInShort.remaining() >= (mFrameSize - mOffset)) {
					audioInShort
							.get(mData, mOffset, (mFrameSize - mOffset));
					mOffset = 0;
				} else {
					int _remeaning = audioInShort.remaining();
					audioInShort.get(mData, mOffset, _remeaning);
					mOffset += _remeaning;
				}

				// On a final packet every pass encodes, so a partial tail is sent with zeros after
				// it, from the fill after the previous encode.
				if ((0 == mOffset) || (seqNumber < 0)) {
					byte[] encoded = mEncoder.encode(mData);
					mEncodedFrameBuffer.put(encoded);
					Arrays.fill(mData, (short) 0);
				}
			}
		} else if ((seqNumber < 0) && (mOffset > 0)) {
			mEncodedFrameBuffer.put(mEncoder.encode(mData));
			Arrays.fill(mData, (short) 0);
			mOffset = 0;
		}

		int datasize = mEncodedFrameBuffer.position();
		LogUtils.d(TAG, "size before encode = " + usedSize
				+ " size after code = " + datasize);

		if (datasize > 0) {

			// The backing array is passed directly. Only its first datasize bytes are valid.
			super.bufferReceived(mEncodedFrameBuffer.array(), datasize, seqNumber);
		} else if (seqNumber < 0) {
			// Forwards the end marker even when there is nothing to encode.
			super.bufferReceived(null, 0, seqNumber);
		}
	}

	/**
	 * Returns null for empty input or when no frame completes. flip then get copies out exactly
	 * the encoded bytes.
	 */
	public byte[] process(byte[] buffer, int usedSize, int seqNumber) {
		byte ret[] = null;
		if ((buffer != null) && (usedSize > 0)) {
			mEncodedFrameBuffer.clear();
			ShortBuffer audioInShort = ByteBuffer.wrap(buffer, 0, usedSize).order(
					ByteOrder.LITTLE_ENDIAN).asShortBuffer();

			LogUtils.d(TAG, "length of audioInShort.remaining() = "
					+ audioInShort.remaining());

			while (audioInShort.remaining() > 0) {
				if (audioInShort.remaining() >= (mFrameSize - mOffset)) {
					audioInShort.get(mData, mOffset, (mFrameSize - mOffset));
					mOffset = 0;
				} else {
					int _remeaning = audioInShort.remaining();
					audioInShort.get(mData, mOffset, _remeaning);
					mOffset += _remeaning;
				}

				if ((0 == mOffset) || (seqNumber < 0)) {
					byte[] encoded = mEncoder.encode(mData);

					mEncodedFrameBuffer.put(encoded);
					Arrays.fill(mData, (short) 0);
				}
			}

			int datasize = mEncodedFrameBuffer.position();
			LogUtils.d(TAG, "size before encode = " + usedSize
					+ " size after code = " + datasize);

			if (datasize > 0) {
				mEncodedFrameBuffer.flip();
				ret = new byte[datasize];
				mEncodedFrameBuffer.get(ret, 0, datasize);
			}

		}

		return ret;
	}

	void EchoStatInfo() {
		// cap is seconds of audio at 16000 samples per second. costPerSec divides nanoseconds by
		// cap * 1e6, giving milliseconds of encoding per second of audio. For example, 32000
		// shorts costing 40,000,000 ns give about 20. The added 0.5 keeps the divisor non-zero
		// when no samples were counted.
		double cap = (double) encodeShortCount / (double) 16000;
		double costPerSec = ((double) encodeTotalCost) / (cap * 1000 * 1000
				+ 0.5);
		LogUtils.i(TAG, "total encode" + encodeShortCount + " shorts total cost="+encodeTotalCost+"ns");

		LogUtils.i(TAG, "costPerSec=" + costPerSec);
	}

	void startNewRequest(UUID reqId, QihooSpeechContext qsc) {
		encodeShortCount = 0;
		encodeTotalCost = 0;
		// A partial frame left by a dropped request must not lead the next one.
		mOffset = 0;
		Arrays.fill(mData, (short) 0);
		bBegin = false;
		mQsc = qsc;
		super.startNewRequest(reqId, qsc);
	}

	void reset() {
		super.reset();
	}

	void release() {
		LogUtils.d(TAG, "release");
		super.release();
	}
}
