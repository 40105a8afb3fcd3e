/*
 * Consumer-chain link that records raw PCM audio when Constants supplies a save path. Chunks are
 * copied into a fixed buffer. A negative result flag writes the buffer to a timestamped .pcm file
 * under external storage and clears it. Every call is then passed to the superclass for
 * forwarding.
 */
package com.qihoo.speechrecognition;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

class AudioDataCollector extends AudioDataConsumer{
	private final static String TAG = "AudioDataCollector";
	private static final String AUDIO_RECORDER_FILE_EXT_WAV = ".pcm";
	/**
	 * Fixed 3 MB buffer; audio beyond its capacity is not saved.
	 */
	private ByteBuffer mTempStorage = ByteBuffer.allocate(3 * 1024 * 1024);
	
	private boolean bSavePcm = false;
	private String savePcmPath = null;
	
	public AudioDataCollector()
	{
		savePcmPath = Constants.getSavePcmPath();
		// Recording is on only when a save path is configured.
		bSavePcm = (savePcmPath != null);
	}
	
	@Override
	void bufferReceived(byte[] buffer, int length, int nResultFlag) {
		// The do/while(false) lets break skip recording yet still reach the forwarding call at the
		// end.
		do{
			if(!bSavePcm)
				break;
			LogUtils.d(TAG, "received buffer length is:"+ length);
			//put these bytes into the buffer
			if(0 != length)
			{
				// Math.min stops put from overflowing. With 10 bytes left and length 100, only 10
				// are stored.
				mTempStorage.put(buffer,0,Math.min(length, mTempStorage.remaining()));
			}
			//if nResultFlag < 0 , flush the buffer into pcm file
			if(nResultFlag < 0)
			{
				FileOutputStream os = null; 
	            try { 
	            	String filename = getFilename();
	    			LogUtils.d(TAG, "filename is:"+ filename);
	                os = new FileOutputStream(filename); 
	                // Writes only the filled part, from 0 up to position.
	                os.write(mTempStorage.array(),0,mTempStorage.position());
	            } catch (FileNotFoundException e) { 
	                e.printStackTrace(); 
	            } catch (IOException e) { 
	                e.printStackTrace(); 
	            } 
	            finally 
	            { 
	            	// Cleared in finally so the next recording starts empty even when writing
	            	// failed.
	            	mTempStorage.clear();
	                //关闭文件输出流 
	                if (os != null) 
	                { 
	                    try { 
	                        os.close(); 
	                    } catch (IOException e) { 
	                        e.printStackTrace(); 
	                    } 
	                } 
	            } 
			}
		}while(false);
		super.bufferReceived(buffer, length, nResultFlag);		
	}
	
	private String getFilename(){
		String filepath = Environment.getExternalStorageDirectory().getPath();
		File file = new File(filepath,savePcmPath);
		if(!file.exists()){
			file.mkdirs();
		}
		// Path is external storage, then the save path, then the current millis plus ".pcm".
		return (file.getAbsolutePath() + "/" + System.currentTimeMillis() + AUDIO_RECORDER_FILE_EXT_WAV);
	}
	
	void reset() 
	{
		// Discards partly collected audio before the chain is marked reset.
		mTempStorage.clear();
		super.reset();
	}
}
