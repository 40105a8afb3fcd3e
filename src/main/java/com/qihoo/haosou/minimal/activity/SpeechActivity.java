package com.qihoo.haosou.minimal.activity;

import android.os.Bundle;
import android.os.Handler;
import android.speech.SpeechRecognizer;
import android.widget.TextView;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.view.animation.SpeechAnimView;
import com.qihoo.speechrecognition.QihooSpeechRecognizer;

/**
 * Voice search: listens at once, shows the loudness, and searches the recognized text in the
 * browser. Extra "src" names the entry point and goes on with the search.
 */
public class SpeechActivity extends BaseActivity {
	SpeechState state = SpeechState.LISTEN;
	String source;
	QihooSpeechRecognizer recognizer;
	SpeechAnimView animView;
	private TextView statusText;
	final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_speech);
		source = getIntent().getStringExtra("src");
		statusText = (TextView) findViewById(R.id.speech_status);
		animView = (SpeechAnimView) findViewById(R.id.speech_anim);
		animView.setOnClickListener(new SpeechToggleListener(this));
		findViewById(R.id.speech_close).setOnClickListener(new SpeechCloseListener(this));

		recognizer = new QihooSpeechRecognizer(new SpeechResultListener(this));
		setState(SpeechState.LISTEN);
		recognizer.startListening();
		resetAnimation();
	}

	void setState(SpeechState state) {
		this.state = state;
		switch (state) {
		case LISTEN:
			statusText.setText(R.string.speech_listening);
			break;
		case RECOGNIZE:
			statusText.setText(R.string.speech_recognizing);
			animView.stop();
			break;
		case ERROR:
			statusText.setText(R.string.speech_failed);
			animView.stop();
			break;
		case COMPLETE:
			animView.stop();
			break;
		}
	}

	/**
	 * In the ERROR state, says what went wrong; codes as in android.speech.SpeechRecognizer.
	 */
	void showError(int errorCode) {
		switch (errorCode) {
		case SpeechRecognizer.ERROR_NETWORK:
		case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
			statusText.setText(R.string.speech_error_network);
			break;
		case SpeechRecognizer.ERROR_SERVER:
			statusText.setText(R.string.speech_error_server);
			break;
		case SpeechRecognizer.ERROR_AUDIO:
			statusText.setText(R.string.speech_error_audio);
			break;
		case SpeechRecognizer.ERROR_NO_MATCH:
			statusText.setText(R.string.speech_error_no_match);
			break;
		default:
			// no speech heard (6): the ERROR state's own text
			break;
		}
	}

	/**
	 * Starts the loudness circle again from rest.
	 */
	void resetAnimation() {
		animView.stop();
		animView.start();
	}

	@Override
	protected void onDestroy() {
		recognizer.destroy();
		animView.stop();
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
