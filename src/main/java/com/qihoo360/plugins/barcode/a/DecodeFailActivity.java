/*
 * Shows a decode-failure screen whose continue and back buttons both simply close this activity
 * through finish().
 */
package com.qihoo360.plugins.barcode.a;

import android.os.Bundle;
import android.view.View;

import com.qihoo360.saoma.R;

public class DecodeFailActivity extends SafeBarcodeActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.decodefail);

		findViewById(R.id.decodefail_continue).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					}

				});

		// Back does exactly what continue does, so the two buttons cannot be told apart by their
		// result.
		findViewById(R.id.decodefail_back).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});
		
	}

}
