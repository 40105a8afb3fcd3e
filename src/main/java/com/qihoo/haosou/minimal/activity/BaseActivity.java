/*
 * Applies the saved day or night theme, posts lifecycle callbacks, activity results and
 * configuration changes as events on a bus looked up by the concrete class name, and manages
 * fragments by class. A subclass first calls registerFragment to map a fragment class to a
 * container view id. It then calls showFragment or preloadFragment, which create the fragment on
 * first use, tag it with its class name and reuse it afterwards. showFragment hides the other
 * visible fragments, and back presses go first to the first visible fragment when it is a
 * BaseFragment.
 */
package com.qihoo.haosou.minimal.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.settings.AppSettings;
import com.qihoo.haosou.minimal.fragment.BaseFragment;
import com.qihoo.haosou.minimal.util.ActivityTracker;
import com.qihoo.haosou.msearchpublic.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseActivity extends FragmentActivity
{
	/**
	 * Keyed by fully qualified class name, the same string used as the fragment manager tag, so
	 * record lookups and tag lookups agree; one entry per class.
	 */
	private Map<String, FragmentEntry> fragmentRecords = new HashMap<String, FragmentEntry>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
		
		ActivityTracker.track(this);
		
		// Runs before any subclass calls setContentView, so the theme applies to its views; id 0
		// picks the day theme and 1 the night theme, and any other id leaves both the theme and
		// the launch count unchanged.
		if(AppSettings.getThemeId()==0){
			QihooApplication.getInstance().setLaunchCount(0);
			setTheme(R.style.Theme_Daylight);
		}else if(AppSettings.getThemeId()==1){
			QihooApplication.getInstance().setLaunchCount(1);
			setTheme(R.style.Theme_Night);
		}
	}

	@Override
	protected void onDestroy()
	{
		postEventToBus(new ActivityNotifyEvent(this));
		super.onDestroy();
	}

	@Override
	protected void onResume()
	{
		postEventToBus(new ActivityTickEvent(this));
		
		super.onResume();
		
		// Set only while resumed; onPause resets it to null.
		QihooApplication.getInstance().setHomeActivity(this);
	}
	
	@Override
	protected void onPause()
	{
		postEventToBus(new ActivityStatusEvent(this));
		
		super.onPause();
		
		QihooApplication.getInstance().setHomeActivity((Activity) null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		postEventToBus(new ActivityResult(this, requestCode, resultCode, data));
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		postEventToBus(new ConfigurationChange(this, newConfig));
		
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Each event is stamped with this activity and its runtime class name and sent to the bus
	 * returned for that name, so each subclass posts to the bus for its own name.
	 */
	private void postEventToBus(ActivityEntry se)
	{
		String className = getClass().getName();
		if(!TextUtils.isEmpty(className))
		{
			se.activity = this;
			se.name = className;
			QEventBus.getEventBus(className).post(se);
		}
	}

	@Override
	public void onBackPressed()
	{
		// The default back handling runs unless the visible fragment is a BaseFragment whose
		// handleBackPressed returns true.
		boolean superImpl = true;
		
		Fragment fragment = getCurrentFragment();
		if(null != fragment && fragment instanceof BaseFragment)
			superImpl = !((BaseFragment)fragment).handleBackPressed();
		
		if(superImpl)
			super.onBackPressed();
	}
	
	/**
	 * Returns true only for a non-null class not yet registered; index is the container view id
	 * the fragment is later added to.
	 */
	public boolean registerFragment(Class<? extends Fragment> fragmentClass, int index)
	{
		boolean bRet = false;
		if (fragmentClass != null && !fragmentRecords.containsKey(fragmentClass.getName()))
		{
			fragmentRecords.put(fragmentClass.getName(), new FragmentEntry(this, fragmentClass, index));
			bRet = true;
		}
		return bRet;
	}
	
	/**
	 * Returns false for a null or unregistered class, or when the instance cannot be built through
	 * a public no-argument constructor; otherwise true once the show transaction is committed.
	 */
	public boolean showFragment(Class<? extends Fragment> fragmentClass, boolean addToBackStack)
	{
		boolean ret = false;
		
		if(null == fragmentClass)
			return ret;
		
        if(!fragmentRecords.containsKey(fragmentClass.getName()))
        	return ret;

        FragmentEntry fragmentEntry = fragmentRecords.get(fragmentClass.getName());
        if(null == fragmentEntry || null == fragmentEntry.fragmentClass)
        	return ret;

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
        if (fragment == null)
        {
        	try 
            {
				fragment = (Fragment) fragmentEntry.fragmentClass.getConstructor().newInstance();
				// The add is committed in its own transaction before the hide/show transaction
				// below, and is allowed even after state was saved.
				getSupportFragmentManager().beginTransaction().add(fragmentEntry.index, fragment, fragmentClass.getName()).commitAllowingStateLoss();
			} 
            catch (Exception e) 
            {
				Logger.logException(e);
				return ret;
			}
        }
        
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		List<Fragment> fragmentList = getSupportFragmentManager().getFragments();

		if (fragmentList != null)
		{
			// Each other visible fragment is hidden; before that, a BaseFragment target is given
			// the class of the fragment it replaces, so with several visible the last one in the
			// list wins.
			for (Fragment item : fragmentList)
			{
				if (item != null && item != fragment && !item.isHidden())
				{
					if(item instanceof BaseFragment && fragment instanceof BaseFragment)
						((BaseFragment)fragment).setFragmentClass((Class) item.getClass());
					if (item == fragment)
						return true;
					transaction.hide(item);
				}
			}
		}
		transaction.show(fragment);
		if (addToBackStack)
			transaction.addToBackStack(null);
		
		transaction.commitAllowingStateLoss();
		ret = true;
		return ret;
	}
	
	/**
	 * Returns the first non-null, non-hidden fragment in the manager's list, or null when the list
	 * is null or everything is hidden.
	 */
	public Fragment getCurrentFragment()
	{
		List<Fragment> fragmentList = getSupportFragmentManager().getFragments();

		if (fragmentList != null)
		{
			for (Fragment fragment : fragmentList)
			{
				if (fragment == null || fragment.isHidden())
					continue;
				return fragment;
			}
		}
		return null;
	}
	
	/**
	 * Like showFragment but the new instance is added already hidden; does nothing when the class
	 * is unregistered or an instance with its tag exists, and failures are only logged.
	 */
	public void preloadFragment(Class<? extends Fragment> fragmentClass)
	{
		if(null == fragmentClass)
			return;
		
        if(!fragmentRecords.containsKey(fragmentClass.getName()))
        	return;
        
        FragmentEntry fragmentEntry = fragmentRecords.get(fragmentClass.getName());
        if(null == fragmentEntry || null == fragmentEntry.fragmentClass)
        	return;

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
        if (fragment == null)
        {
			try 
            {
				fragment = (Fragment) fragmentEntry.fragmentClass.getConstructor().newInstance();
				getSupportFragmentManager().beginTransaction().add(fragmentEntry.index, fragment, fragmentClass.getName()).hide(fragment)
				.commitAllowingStateLoss();
			} 
            catch (Exception e) 
			{
				Logger.logException(e);
			}		
        }
	}
}
