/*
 * Base Activity that hides the window title by requesting the feature before super.onCreate, ahead
 * of any content being set.
 */
package com.qihoo360.plugins.barcode.a;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class SafeBarcodeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

}
