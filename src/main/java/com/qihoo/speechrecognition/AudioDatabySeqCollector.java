/*
 * When Constants gives a save path, writes each non-empty packet to its own file under external
 * storage, named by request id and sequence number, then always forwards the packet unchanged.
 * Write errors are only printed, so they never stop forwarding.
 */
package com.qihoo.speechrecognition;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class AudioDatabySeqCollector extends AudioDataConsumer {
	private static final String TAG = "AudioDataBySeqCollector";
	private boolean bSavePcm = false;

	private String savePcmPath = null;
	

	public AudioDatabySeqCollector() {
		savePcmPath = Constants.getSavePcmPath();
		bSavePcm = (null != savePcmPath);
	}

	@Override
	void bufferReceived(byte[] buffer, int usedSize, int seqNumber) {

		if (bSavePcm && usedSize > 0) {
			
			LogUtils.d(TAG, "received buffer length is:" + usedSize);
			FileOutputStream upfos = null;
			try {

				String filename = getFilename(seqNumber);
				LogUtils.d(TAG, "filename is:" + filename);

				// Opening truncates any existing file of that name, so a repeated sequence number
				// within a request overwrites the earlier packet.
				upfos = new FileOutputStream(filename);

				upfos.write(buffer, 0, usedSize);

			} catch (FileNotFoundException e) {

				e.printStackTrace();
			} catch (IOException e) {

				e.printStackTrace();
			} finally {

				if (upfos != null) {
					try {
						upfos.close();
					} catch (IOException e) {

						e.printStackTrace();
					}
				}
			}
		}
		super.bufferReceived(buffer, usedSize, seqNumber);
	}

	void reset() {
		super.reset();
	}
	
	// 获取文件名称, 返回类型: String
	private String getFilename(int seqNumber) {
		String filepath = Environment.getExternalStorageDirectory().getPath();

		File file = new File(filepath, savePcmPath);
		if (!file.exists()) {
			file.mkdirs();
		}

		// Final packets have negative sequence numbers, giving names that end in, for example,
		// ".-4".
		String filename = file.getAbsolutePath() + "/" + mCurrentRequestId
				+ "." + String.format("%d", seqNumber);

		return filename;
	}
}
