/*
 * Download manager screen that sets the title, wires the back image to a close listener holding
 * this activity, and shows a single page in a ViewPager. The pager adapter is built from this
 * activity and the support fragment manager, and the pager starts on page 0.
 */
package com.qihoo.haosou.minimal.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.download.DownloadManager;
import com.qihoo.haosou.minimal.fragment.DownloadFragment;

public class DownloadActivity extends BaseActivity 
{
	private TextView titleView;
	private DownloadManager downloadManager;
    ViewPager pager;
    
    Fragment[] fragments = new Fragment[]{new DownloadFragment()};
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        downloadManager = DownloadManager.getInstance();
        titleView = (TextView) findViewById(R.id.back);
        titleView.setText(R.string.download_manager);     
        // The close listener gets this activity and handles clicks on the back image.
        DownloadCloseListener finishListener = new DownloadCloseListener(this);
    	findViewById(R.id.back_img).setOnClickListener(finishListener);
        titleView.setText(R.string.download_manager);     
		
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new DownloadPagerAdapter(this, getSupportFragmentManager()));
		pager.setCurrentItem(0);	
    }

	@Override
	public void onResume()
	{
        super.onResume();
	}

	@Override
	public void onDestroy()
	{
    	super.onDestroy();
	}
}
