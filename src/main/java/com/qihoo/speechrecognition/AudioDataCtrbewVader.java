/*
 * Splits incoming 16-bit little-endian PCM into frames of the detector's size and runs each
 * through CtrbewVad, so that only the speech region, with some leading and trailing noise, goes
 * downstream in 3200-byte packets with new sequence numbers. getFrame assembles frames in
 * beforVadBuffer across packets, bufferReceivedAutoEndPoint classifies them, appendNoise holds
 * frames that are not yet known to be speech in noiseBuffer, and procVadedData packs forwarded
 * samples into sendBuffer. startNewRequest must run before any data, since it sets the context,
 * thresholds and noise buffer. A negative sequence number, both in and out, marks the last packet.
 */
package com.qihoo.speechrecognition;

import com.qihoo.speech.vad.CtrbewVad;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

public class AudioDataCtrbewVader extends AudioDataConsumer {
    private static final String TAG = "AudioDataCtrbewVader";

    private UUID mReqId;
    private QihooSpeechContext qsc;
    private CtrbewVad cbVader;

    // vad前缓存
    private int beforVadBufferLen = 0;
    /**
     * Samples of a partial frame already copied into beforVadBuffer, carried from one packet to
     * the next.
     */
    private int beforVadBufferOffset = 0;
    private short[] beforVadBuffer;

    // 发送流
    private int sendBufferLen = 32 * 100;
    /**
     * Bytes waiting to fill a 3200-byte outgoing packet; sendBufferOffset counts the filled bytes.
     */
    private byte[] sendBuffer = new byte[sendBufferLen];
    private int sendBufferOffset = 0;

    // 噪音流
    private short[] noiseBuffer = null;
    private int noiseBufferLen = 0;
    private int noiseBufferOffset = 0;

    // 阈值
    private int middleThreshold = 0; // 语音后
    private int beginThreshold = 0; // 语音前
    private int minSpeechThreshold = 0; // 最小说话阈值

    /**
     * True only while handling a packet whose sequence number is negative.
     */
    private boolean mBLast = false;

    private boolean mBSpeech = false;
    private boolean mBEndOfSpeech = false;
    private boolean mBInited = false;

    /**
     * Frame indices: mCurFrame counts frames since the request began, mNoise2SpeechFrame is the
     * last frame the detector marked as speech onset, and mSpeech2NoiseFrame is the last noise
     * frame seen while speaking (0 until then). mCurSeq counts packets sent downstream.
     */
    private int mNoise2SpeechFrame = 0;
    private int mSpeech2NoiseFrame = 0;
    private int mCurFrame = 0;
    private int mCurSeq = 0;
    private int mTrailer = 0;

    private QihooRecognitionService.RecognitionServiceListener serviceListener;

    //私有数据
    private ShortBuffer srcDataBuffer;
    private boolean bBegin = false;
    public AudioDataCtrbewVader(QihooRecognitionService.RecognitionServiceListener _serviceListener) {

        serviceListener = _serviceListener;
        cbVader = new CtrbewVad();
        // mBInited stays false when init() returns -1, so the data is passed through without
        // endpoint detection.
        if (-1 == cbVader.init()) {
            LogUtils.w(TAG, "cbVader init return -1");
            mBInited = false;
        } else {
            mBInited = true;
        }

        // The frame size is read even when init failed, and it fixes the length of every frame
        // handed to the detector.
        beforVadBufferLen = cbVader.getFrameSize();
        beforVadBuffer = new short[beforVadBufferLen];
    }

    public void release() {
        cbVader.release();
        super.release();
    }

    public void startNewRequest(UUID reqId, QihooSpeechContext qsc) {
        this.qsc = qsc;
        cbVader.reset();
        beforVadBufferOffset = 0;

        // The configured values are converted to frame counts at 16000 samples per second. For
        // example, 0.5 with a 160-sample frame gives 0.5 * 16000 / 160 = 50 frames.
        middleThreshold = (int) (qsc.getConfiger().getmMaxMiddleSil() * 16000 / (float) beforVadBufferLen);
        beginThreshold = (int) (qsc.getConfiger().getmMaxBeginSil() * 16000 / (float) beforVadBufferLen);
        minSpeechThreshold = (int) (qsc.getConfiger().getmMinSpeech() * 16000 / (float) beforVadBufferLen);
        // Sized as twice the maximum leading silence, in samples. Frames kept here drop the
        // oldest samples once the array is full.
        noiseBufferLen = (int) (qsc.getConfiger().getmMaxBeginSil() * 2 * (float) 16000 );
        noiseBuffer = new short[(int) noiseBufferLen];

        noiseBufferOffset = 0;

        mNoise2SpeechFrame = 0;
        mSpeech2NoiseFrame = 0;

        sendBufferOffset = 0;
        mTrailer = (int) (qsc.getConfiger().getmVaderTrailer() * 16000 * 2);
        mReqId = reqId;

        mBSpeech = false;
        mBLast = false;
        mBEndOfSpeech = false;

        mCurSeq = 0;
        mCurFrame = 0;
        bBegin = false;
        // The base class is called only after all per-request state is cleared.
        super.startNewRequest(reqId, qsc);
    }

    public void reset() {
        cbVader.reset();
        super.reset();
    }

    // 根据配置选择自动端点检测, 或者直接把数据往下传
    void bufferReceived(byte[] buffer, int usedSize, int seqNumber) {
        // Records the detection start time once per request, on the first packet.
        if (!bBegin) {
            qsc.getCoststater().setStartVadTime(new Date().getTime());
            bBegin = true;
        }

        // Endpoint detection runs only when the configuration enables it and the detector
        // initialised. Otherwise packets go down unchanged.
        if (qsc.getConfiger().ismBUseEndPoint() && (mBInited)) {
            bufferReceivedAutoEndPoint(buffer, usedSize, seqNumber);
        } else {
            bufferReceivedNoEndPoint(buffer, usedSize, seqNumber);
        }
    }

    private void bufferReceivedAutoEndPoint(byte[] buffer, int usedSize, int seqNumber) {
        // 判定当前包, 是否是最后一个包
        mBLast = (seqNumber < 0) ? true : false;

        // 将buffer格式化为以short为单位
        buffeData(buffer, usedSize);

        // 没有停止的话，循环取出一帧数据
        while (1 == getFrame()) {
            // After the end is decided, the remaining frames of this packet and of later packets
            // are dropped.
            if (mBEndOfSpeech) {
                return;
            }

            // Frames 0 to 2 skip the detector and take the silence-timeout branch as if it had
            // returned 3.
            int result = 3;
            if (mCurFrame > 2) {
                result = cbVader.process(beforVadBuffer, beforVadBufferLen);
            }

            // start2speech
            if (2 == result) {
                // A speech onset only records the frame. The frame itself is held as noise until
                // enough speech follows.
                mNoise2SpeechFrame = mCurFrame;

                // 前面的噪音先放到噪音流里
                appendNoise();
            }
            // speech
            else if (0 == result) {
                // Speech counts as real once more than minSpeechThreshold frames have passed since
                // the onset. For example, with a threshold of 10 and onset at frame 40, forwarding
                // starts at frame 51. On that first frame the held noise buffer, holding the
                // leading noise and early speech, is flushed. Later frames flush it empty, because
                // its offset is reset here.
                if (mCurFrame - mNoise2SpeechFrame > minSpeechThreshold) {
                    // 先置为speaking了
                    mBSpeech = true;

                    // 将噪音流传出去
                    procVadedData(noiseBuffer, noiseBufferOffset, mBEndOfSpeech);
                    noiseBufferOffset = 0;
                }

                if (mBSpeech
                        && (mCurFrame - mNoise2SpeechFrame > minSpeechThreshold)) {

                    procVadedData(beforVadBuffer, beforVadBufferLen,
                            mBEndOfSpeech);
                } else {
                    appendNoise();
                }
            }
            // noise
            else if (1 == result) {
                // While speaking, noise frames are still forwarded, and each one moves
                // mSpeech2NoiseFrame, so silence is counted from the latest of them.
                if (mBSpeech) {
                    mSpeech2NoiseFrame = mCurFrame;
                    procVadedData(beforVadBuffer, beforVadBufferLen,
                            mBEndOfSpeech);

                } else {
                    appendNoise();
                }
            }
            // end
            else if (3 == result) {
                // Before speech, reaching beginThreshold frames reports error 6 and stops. While
                // speaking, reaching middleThreshold sends at most mTrailer held samples with the
                // last flag and reports end of speech. Silence frames held after speech was
                // confirmed make up that trailer.
                if (!mBSpeech
                        && (mCurFrame - mSpeech2NoiseFrame >= beginThreshold)) {
                    serviceListener.onError(mReqId, 6);
                    mBEndOfSpeech = true;

                } else if (mBSpeech
                        && (mCurFrame - mSpeech2NoiseFrame >= middleThreshold)) {
                    mBEndOfSpeech = true;
                    int trailerLen = mTrailer > noiseBufferOffset ? noiseBufferOffset : mTrailer;

                    procVadedData(noiseBuffer, trailerLen, mBEndOfSpeech);
                    serviceListener.onEndOfSpeech(mReqId);
                }
                // 把这部分噪音写入到噪音buffer里
                if (!mBEndOfSpeech) {
                    appendNoise();
                }
            }

            // Counts only frames that were classified, not packets.
            mCurFrame++;
        }

        // 如果最后一包,又没有结束
        if (mBLast) {
            if (!mBEndOfSpeech) {

                if (mBSpeech) {
                    // 把现有的剩余数据传走, 然后结束
                    procVadedData(noiseBuffer, noiseBufferOffset, mBLast);
                    serviceListener.onEndOfSpeech(mReqId);
                } else {
                    serviceListener.onError(mReqId, 6);
                }
            }
        }

    }

    // Appends the current frame to the noise buffer, dropping the oldest frame once it is full.
    private void appendNoise() {
        if (noiseBufferOffset + beforVadBufferLen > noiseBufferLen) {
            System.arraycopy(noiseBuffer, beforVadBufferLen, noiseBuffer, 0,
                    noiseBufferOffset - beforVadBufferLen);
            noiseBufferOffset -= beforVadBufferLen;
        }
        System.arraycopy(beforVadBuffer, 0, noiseBuffer,
                noiseBufferOffset, beforVadBufferLen);
        noiseBufferOffset += beforVadBufferLen;
    }

    private void bufferReceivedNoEndPoint(byte[] buffer, int usedSize, int seqNumber) {
        super.bufferReceived(buffer, usedSize, seqNumber);
    }

    private void buffeData(byte[] buffer, int usedSize) {
        // The bytes are viewed in place as little-endian shorts. An odd usedSize leaves its last
        // byte out, since a short view covers only whole pairs.
        srcDataBuffer = ByteBuffer.wrap(buffer, 0, usedSize).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
    }

    // 从缓冲去当中, 取出未分割的数据, 判定能否构成一帧, 能则返回1,其它返回0
    private int getFrame() {
        // For example, with a 160-sample frame and 100 samples carried over, a packet of 80 gives
        // 60 to finish the frame, returns 1, and leaves 20 for the next call. With only 40, and
        // not the last packet, the offset becomes 140 and 0 is returned.
        int result = 0;

        int dataRemaining = srcDataBuffer.remaining();

        // 如果剩余要取的数据够一帧
        if (dataRemaining > (beforVadBufferLen - beforVadBufferOffset)) {
            // 从源数据流中, 取出数据填充必要的数据
            srcDataBuffer.get(beforVadBuffer, beforVadBufferOffset, beforVadBufferLen - beforVadBufferOffset);
            beforVadBufferOffset = 0;
            result = 1;
        }
        else if (!mBLast && dataRemaining > 0) { // 不够一帧
            // 全部加入
            srcDataBuffer.get(beforVadBuffer, beforVadBufferOffset, dataRemaining);
            beforVadBufferOffset += dataRemaining;
        }
        // 如果是最后一帧
        else if (mBLast && dataRemaining > 0) {
            // On the last packet a short tail is padded with zeros and still returns a frame. The
            // next call finds nothing remaining and returns 0, which ends the loop.
            srcDataBuffer.get(beforVadBuffer, beforVadBufferOffset, dataRemaining);
            beforVadBufferOffset += dataRemaining;

            // 从当前偏移开始，到帧末尾全部补0
            Arrays.fill(beforVadBuffer, beforVadBufferOffset, beforVadBufferLen, (short) 0);
            result = 1;
        }

        return result;
    }


    // 处理分割出来的数据, 逐数据传走, 如果攒不够sendBufferLen个, 就先藏着.
    private int procVadedData(short[] buffer, int usedSize, boolean b_last) {
        // 有多余的数据需要传走
        if (usedSize > 0) {
            // Each sample is written low byte first. For example, 0x1234 becomes 0x34, 0x12.
            byte bytesBuffer[] = new byte[usedSize * 2];
            // 将数据转换成字节放到临时变量里面
            for (int i = 0; i < usedSize; i++) {
                bytesBuffer[i * 2] = (byte) (buffer[i] & 0xff);
                bytesBuffer[i * 2 + 1] = (byte) ((buffer[i] >> 8) & 0xff);
            }

            int copySizeOffset = 0;

            int curooffset = 0;
            // 从临时变量里面把数据放到缓存buffer里面
            while (copySizeOffset < bytesBuffer.length) {
                // 填满当前缓存buffer
                if (((bytesBuffer.length - copySizeOffset) > (sendBufferLen - sendBufferOffset))) {
                    curooffset = (sendBufferLen - sendBufferOffset);
                } else {
                    curooffset = bytesBuffer.length - copySizeOffset;
                }

                System.arraycopy(bytesBuffer, copySizeOffset, sendBuffer, sendBufferOffset, curooffset);
                copySizeOffset += curooffset;
                sendBufferOffset += curooffset;

                // 如果满了,就把数据传走了
                if (sendBufferOffset == sendBufferLen) {
                    // Full packets go out with sequence numbers 1, 2, 3 and so on.
                    super.bufferReceived(sendBuffer, sendBufferLen, ++mCurSeq);
                    sendBufferOffset = 0;
                }
            }
        }

        // 如果是最后一包, 说明后面没有数据了,负包序就可以传走了
        if (b_last == true) {
            // The final sequence number is the next count, negated. After three full packets it is
            // -4, and it carries the leftover bytes, or null and 0 if none remain.
            ++mCurSeq;
            mCurSeq = -mCurSeq;

            // 有剩余数据先传走
            if (sendBufferOffset > 0) {
                super.bufferReceived(sendBuffer, sendBufferOffset, mCurSeq);
            }
            // 如果缓冲刚刚好空呢？
            else {
                super.bufferReceived(null, 0, mCurSeq);
            }
        }

        return 0;
    }

}
