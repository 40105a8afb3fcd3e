/*
 * Bar shown over video playback. It inflates its layout into itself and gives the supplied touch
 * listener to the back button. It shows a title, with null shown as empty text.
 */
package com.qihoo.haosou.minimal.view.searchview;

import android.content.Context;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.haosou.minimal.R;

public class VideoTopBar extends RelativeLayout {

	Button backButton = null;
	TextView titleView = null;

	public VideoTopBar(Context context,OnTouchListener backClickListener) {
		super(context);
		inflate(context, R.layout.video_topbar_popup, this);

		backButton = (Button) findViewById(R.id.back_to_normal_btn);
		titleView = (TextView) findViewById(R.id.videoNameText);
		backButton.setOnTouchListener(backClickListener);
	}

	public void setTitle(String title){
		titleView.setText(title==null?"":title);
	}
}
