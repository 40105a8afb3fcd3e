/*
 * Guide screen that inflates its layout and hands the start button and the checkbox row to click
 * listeners that receive this activity.
 */
package com.qihoo.haosou.minimal.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qihoo.haosou.minimal.R;

public class GuideActivity extends BaseActivity {
    private RelativeLayout checkboxLayout;
    private ImageView startButton;
    public static  String guideTag="guide";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        startButton = (ImageView) findViewById(R.id.guide_start_btn);
        startButton.setOnClickListener(new GuideStartListener(this));
        
        // The whole checkbox row takes the click, not only a checkbox inside it.
        checkboxLayout = (RelativeLayout) findViewById(R.id.guide_checkbox_layout);
        checkboxLayout.setOnClickListener(new GuideHelpListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
