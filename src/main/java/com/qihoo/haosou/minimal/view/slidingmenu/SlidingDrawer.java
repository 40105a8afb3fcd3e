package com.qihoo.haosou.minimal.view.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.qihoo.haosou._public.event.ThemeChangeEvent;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.util.BrowserHelper;

/**
 * The side menu of the main screen: favourites and history, downloads (marked while a finished
 * download is new), messages, local search settings, settings and exit. attachTo wires it to its activity; the activity
 * registers it on the default bus, where it follows theme changes.
 */
public class SlidingDrawer extends LinearLayout {
    private static final int[] ITEM_IDS = {
            R.id.drawer_favorites, R.id.drawer_download, R.id.drawer_message,
            R.id.drawer_search_settings, R.id.drawer_settings, R.id.drawer_exit
    };

    private View downloadNewMark;

    public SlidingDrawer(Context context) {
        super(context);
        initView(context);
    }

    public SlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        inflate(context, R.layout.sliding_drawer, this);
        downloadNewMark = findViewById(R.id.drawer_download_new);
        applyTheme();
    }

    /**
     * Items open their screens from the given activity. Called once per activity; detach undoes
     * it.
     */
    public void attachTo(Activity activity) {
        View.OnClickListener listener = new DrawerItemClickListener(activity);
        for (int id : ITEM_IDS) {
            findViewById(id).setOnClickListener(listener);
        }
        refresh();
    }

    public void detach(Activity activity) {
        for (int id : ITEM_IDS) {
            findViewById(id).setOnClickListener(null);
        }
    }

    /**
     * Shows the "new" mark of downloads while the new-download flag is set.
     */
    public void refresh() {
        downloadNewMark.setVisibility(BrowserHelper.hasNewFlag(getContext()) ? VISIBLE : GONE);
    }

    /**
     * Drops the pressed look an item may keep when the drawer starts to move under the finger.
     */
    public void clearState() {
        for (int id : ITEM_IDS) {
            findViewById(id).setPressed(false);
        }
    }

    private void applyTheme() {
        TypedValue value = new TypedValue();
        if (getContext().getTheme().resolveAttribute(R.attr.mainBg, value, true)) {
            setBackgroundColor(value.data);
        }
    }

    public void onEventMainThread(ThemeChangeEvent event) {
        applyTheme();
    }
}
