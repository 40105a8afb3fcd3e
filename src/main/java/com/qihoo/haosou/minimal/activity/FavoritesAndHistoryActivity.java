/*
 * History and favourites screen: a ViewPager whose adapter is built from this activity and the
 * support fragment manager, linked to a tab indicator whose tab selections go to a switch
 * listener. The two fragment fields are filled before the adapter is created, so they already
 * exist when it is set on the pager.
 */
package com.qihoo.haosou.minimal.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.fragment.FavouriteFragment;
import com.qihoo.haosou.minimal.fragment.HistoryFragment;
import com.qihoo.haosou.minimal.view.indicator.TabPageIndicator;

public class FavoritesAndHistoryActivity extends BaseActivity
{
	static final String[] tabTitles = new String[] { "历史", "收藏" };
	HistoryFragment historyFragment;
    FavouriteFragment favouriteFragment;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorites_and_history);	
		
		((TextView)findViewById(R.id.back)).setText(R.string.favorites_and_history);
		findViewById(R.id.back_img).setOnClickListener(new FavoritesFinishListener(this));
		
        historyFragment = new HistoryFragment();
        favouriteFragment = new FavouriteFragment(this);

		FavoritesPagerAdapter adapter = new FavoritesPagerAdapter(this, getSupportFragmentManager());
		
		ViewPager pagerView = (ViewPager) findViewById(R.id.view_pager_favorites_and_history);
		pagerView.setAdapter(adapter);
		
		TabPageIndicator tabPageIndicator = (TabPageIndicator) findViewById(R.id.indicator_favorites_and_history);
		// The indicator is bound only after the pager has its adapter.
		tabPageIndicator.setViewPager(pagerView);
		tabPageIndicator.setOnTabSelectedListener(new FavoritesSwitchListener(this));
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
	}
}
