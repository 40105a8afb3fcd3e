package com.qihoo360.saoma;

import android.os.Bundle;
import android.view.View;

import com.qihoo360.plugins.barcode.a.SafeBarcodeActivity;

/**
 * Shown for a scanned messaging-app link, which only that app can open; both buttons close this
 * screen and return to the scanner.
 */
public class WeixinActivity extends SafeBarcodeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weixin);

        findViewById(R.id.weixin_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.weixin_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
