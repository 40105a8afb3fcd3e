/*
 * Shows the text passed in the "info" Intent extra, with one button that copies it to the
 * clipboard and one that closes the screen.
 */
package com.qihoo360.plugins.barcode.a;

import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.saoma.R;

public class TextShowActivity extends SafeBarcodeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.textshow);

        // This is null when the extra is absent; the same value is both displayed and copied.
        final String stringExtra = getIntent().getStringExtra("info");
        TextView textView = (TextView) findViewById(R.id.textshow_text);
        textView.setText(stringExtra);
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());

        textView.setFocusableInTouchMode(true);
        textView.setFocusable(true);
        textView.setClickable(true);
        textView.setLongClickable(true);
        // Replaces the scrolling movement method set above, so arrow-key movement is the one in
        // effect.
        textView.setMovementMethod(ArrowKeyMovementMethod.getInstance());
        Button button = (Button) findViewById(R.id.textshow_copy);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the older android.text ClipboardManager, whose setText puts plain text on
                // the clipboard; the toast then tells the user the copy succeeded.
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setText(stringExtra);
                Toast.makeText(TextShowActivity.this, "已经成功复制到剪切板", Toast.LENGTH_SHORT)
                        .show();
            }
        });

        findViewById(R.id.textshow_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this screen.
                finish();
            }
        });
    }
}
