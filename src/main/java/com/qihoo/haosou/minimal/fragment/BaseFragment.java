/*
 * Mirrors the fragment's lifecycle and menu callbacks onto an event bus, so other code can react
 * to a fragment without subclassing it. Each overridden callback builds its matching event object,
 * passes it to postEvent, and only then calls the superclass. Subscribers therefore see each
 * callback before the framework's default handling runs. postEvent stamps the event with this
 * fragment and its runtime class name, then posts it on the bus fetched for that name, which gives
 * each concrete subclass its own channel. Callbacks that return a value still return the
 * superclass's result unchanged.
 */
package com.qihoo.haosou.minimal.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.qihoo.haosou._public.eventbus.QEventBus;

public class BaseFragment extends Fragment{
    public void setFragmentClass(Class<? extends BaseFragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    private Class<? extends BaseFragment> fragmentClass = null;

    /**
     * Uses getClass() rather than BaseFragment, so a subclass posts on the bus named by its own
     * fully qualified class name, such as com.qihoo.haosou.minimal.fragment.BrowserFragment. A
     * subscriber must fetch the bus with that same name to receive the fragment's events.
     */
    private void postEvent(FragmentData data){
        String tag = getClass().getName();
        if (!TextUtils.isEmpty(tag)) {
            // These fields are set on every event just before posting, so a subscriber reads the
            // posting fragment and its class name whatever the event constructor filled in.
            data.fragment = BaseFragment.this;
            data.tag = tag;
            QEventBus.getEventBus(tag).post(data);
        }
    }
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        postEvent(new ActivityCreatedEvent(BaseFragment.this, savedInstanceState));
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Subscribers get the request code, result code and result Intent before the superclass
        // handles them; the Intent can be null when the started activity returned no data.
        postEvent(new ActivityResultEvent(BaseFragment.this,requestCode,resultCode,data));
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(final Activity activity) {
        postEvent(new AttachEvent(BaseFragment.this,activity));
        super.onAttach(activity);
    }


    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        postEvent(new ConfigurationChangedEvent(BaseFragment.this,newConfig));
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        postEvent(new ContextItemSelectedEvent(BaseFragment.this,item));
        // The event carries the item, but the framework only sees the superclass's return value. A
        // subscriber cannot mark the item as handled through the bus.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        postEvent(new CreateEvent(BaseFragment.this,savedInstanceState));
        super.onCreate(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(final int transit, final boolean enter, final int nextAnim) {
        postEvent(new CreateAnimationEvent(BaseFragment.this,transit,enter,nextAnim));
        return super.onCreateAnimation(transit, enter, nextAnim);
    }


    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
        postEvent(new CreateContextMenuEvent(BaseFragment.this,menu,v,menuInfo));
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        postEvent(new CreateOptionsMenuEvent(BaseFragment.this,menu,inflater));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        postEvent(new CreateViewEvent(BaseFragment.this,inflater,container,savedInstanceState));
        // Returns the superclass's view. A subclass that overrides this without calling super, as
        // BrowserFragment does, posts no CreateViewEvent.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        postEvent(new DestroyEvent(BaseFragment.this));
        super.onDestroy();
    }


    @Override
    public void onDestroyOptionsMenu() {
        postEvent(new DestroyOptionsMenuEvent(BaseFragment.this));
        super.onDestroyOptionsMenu();
    }

    @Override
    public void onDestroyView() {
        postEvent(new DestroyViewEvent(BaseFragment.this));
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        postEvent(new DetachEvent(BaseFragment.this));
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        postEvent(new HiddenChangedEvent(BaseFragment.this,hidden));
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onInflate(final Activity activity, final AttributeSet attrs, final Bundle savedInstanceState) {
        postEvent(new InflateEvent(BaseFragment.this,activity,attrs,savedInstanceState));
        super.onInflate(activity, attrs, savedInstanceState);
    }


    @Override
    public void onLowMemory() {
        postEvent(new LowMemoryEvent(BaseFragment.this));
        super.onLowMemory();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        postEvent(new OptionsItemSelectedEvent(BaseFragment.this,item));
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOptionsMenuClosed(final Menu menu) {
        postEvent(new OptionsMenuClosedEvent(BaseFragment.this,menu));
        super.onOptionsMenuClosed(menu);
    }

    @Override
    public void onPause() {
        postEvent(new PauseEvent(BaseFragment.this));
        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        postEvent(new PrepareOptionsMenuEvent(BaseFragment.this,menu));
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        postEvent(new ResumeEvent(BaseFragment.this));
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Posted before the superclass writes its own state into outState.
        postEvent(new SaveInstanceStateEvent(BaseFragment.this,outState));
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onStart() {
        postEvent(new StartEvent(BaseFragment.this));
        super.onStart();
    }

    @Override
    public void onStop() {
        postEvent(new StopEvent(BaseFragment.this));
        super.onStop();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        postEvent(new ViewCreatedEvent(BaseFragment.this,view,savedInstanceState));
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(final Bundle savedInstanceState) {
        postEvent(new ViewStateRestoredEvent(BaseFragment.this,savedInstanceState));
        super.onViewStateRestored(savedInstanceState);
    }


    /**
     * 子类重写该方法，处理将Back事件安排给自已的方法。
     * */
    public boolean handleBackPressed(){
        // By default the back press is reported as not consumed; BrowserFragment overrides this to
        // forward back to its browser view and return true.
        return false;
    }
}
