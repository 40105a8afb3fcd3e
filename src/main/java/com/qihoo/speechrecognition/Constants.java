package com.qihoo.speechrecognition;

import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Properties;

public class Constants {
	// Server Url
	// the config file should located in /sdcard/qihoospeech.cfg
	// the content like
	// server_url = http://speech.example/voice?method=vr&nocheckmd5=1
	// save_pcm_path = /sdcard/voice_pcm
	// Currently the save_pcm_path is unused;

    private static final String CONFIG_FILE_NAME = "qihoospeech.cfg";

    private static final String KEY_SERVER_URL = "server_url";           // value like "http://speech.example/voice?method=vr&nocheckmd5=1"  
    private static final String KEY_SAVE_PCM_PATH = "save_pcm_path";     // value like "/sdcard/voice_pcm"                                     

    public static final String SERVER_URL = "http://speech.example/voice?method=vr&nocheckmd5=1";
	public static String SDK_VERSION = "0.0.6.1";
	public static String ASR_PROTOCOL = "2";
    
    // raw audio record parameters
    public static final int AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;
    public static final int SAMPLE_RATE = 16000;
    public static final int CHANNELS = AudioFormat.CHANNEL_IN_MONO;
    public static final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    public static final int SAMPLE_BYTES = 2;  // 16bit PCM (Little Endian)
    /**
     * Equals SAMPLE_RATE * SAMPLE_BYTES for one mono channel: 16000 * 2 = 32000 bytes per second.
     */
    public static final int AUDIO_BYTES_PER_SECOND = 32000;
    
    /**
     * At 32000 bytes per second, 2816 bytes hold 88 ms of audio, which is 1408 16-bit samples.
     */
    public static final int UPLOAD_BUFFER_LEN = 2816;     // 88ms of audio
    
    public static final String END_POINT_VAD_PARAMS =     "{\"min_noise\":20,\"delta_speech\":10,\"speech_onset\":7,\"delta_sil\":10,\"sil_onset\":12,\"leader\":5,\"trailer\":15,\"adapt_rate\":0.0}";
    public static final String NOEND_POINT_VAD_PARAMS = "{\"min_noise\":20,\"delta_speech\":5,\"speech_onset\":7,\"delta_sil\":5,\"sil_onset\":15,\"leader\":5,\"trailer\":15,\"adapt_rate\":0.0}";

    public static final float MIN_SPEECH_S = 0.200f;
    public static final float MAX_BEGIN_SIL_S = 3.000f;
    public static final float MAX_MIDDLE_SIL_S = 1.000f;
    public static final float VADER_TRAILER_S = 0.000f;    // just remove the vader trailer
    
    /**
     * SimpleDateFormat is not thread-safe, so this shared instance must not be used from several
     * threads at once.
     */
    public static final SimpleDateFormat DATA_FORMATOR = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");

    public static final String TAG = "SpeechRecognition";
    public static final boolean B_USED_CONF_FILE_DEBUG = false;

    public static final boolean DEBUG = false;
    public static final boolean UPLOAD_DEBUG = false;
    
    public static final boolean MT_DEBUG = false;   //多线程的debug
    public static final boolean SD_DEBUG = false;   //sd卡存文件的debug
    public static final boolean NET_DEUBG = false;   //网络的debug
    
    private static String getProperty(String key) {
        String propertyValue = null;

        // While this flag is false the config file is never read, so every getter falls back to
        // its built-in default.
        if (!B_USED_CONF_FILE_DEBUG) {
            return propertyValue;
        }

        String configFileName = Environment.getExternalStorageDirectory().getPath() + "/" + CONFIG_FILE_NAME;
        try {
            // A missing or unreadable file raises an IOException, which is swallowed below, so
            // callers get null and use the default.
            FileInputStream fin = new FileInputStream(configFileName);
            Properties props = new Properties();
            props.load(fin);
            // Returns null when the key is absent, which also means the default is used.
            propertyValue = props.getProperty(key);
        } catch (IOException e) {
            // no need to log; fall back to the default
        }

        return propertyValue;
    }

    public static String getServerUrl() {
        String serverUrl = getProperty(KEY_SERVER_URL);

        // A null value, from a disabled flag, a missing file or a missing key, selects the
        // compiled-in SERVER_URL.
        if (serverUrl == null) {
            serverUrl = SERVER_URL;
        }

        LogUtils.d(TAG, "use server url: " + serverUrl);
        return serverUrl;
    }

    // No save path means no debug dumps of the audio (see the config note at the top).
    public static String getSavePcmPath() {
        return null;
    }

    /// Protocol User-Agent with information like below
    // Android&GT-I9300&4.1.1&16
    // Android&GT-S5780&2.3.6&10
    // Android&MI 2S&4.1.2&16
    // Android&SonyST25i&4.0.4&15
    public static String generatePlatformString() {
        // The fields are joined with '&', so model and release are URL-encoded to keep spaces and
        // separators inside them from breaking the format, as in "MI 2S". The SDK level is an int
        // and needs no encoding.
        return "Android&"
                + URLEncoder.encode(android.os.Build.MODEL) + "&"
                + URLEncoder.encode(android.os.Build.VERSION.RELEASE) + "&"
                + android.os.Build.VERSION.SDK_INT; 
    }
}
