/*
 * Builds the search home page header: it inflates the layout on first attach and wires the logo,
 * menu and wifi buttons and a traffic text. It then loads the navigation channels in two event-bus
 * steps. onEventAsync parses the saved or bundled navigation XML off the UI thread, and
 * onEventMainThread builds the two grids on the main thread. Attach and detach register and
 * unregister the header with the event bus and the network monitor. Network reports arriving in
 * onProgress switch the wifi icon and show or hide the traffic text. setAnimationValue slides the
 * grid items toward the middle and fades the top layout while the grids expand or collapse. The
 * static lock and scheduled flag are shared by every header instance, so only one traffic poller
 * is posted at a time.
 */
package com.qihoo.haosou.minimal.view.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.callbacks.ProgressListener;
import com.qihoo.haosou.minimal.adapter.NavigationGridAdapter;
import com.qihoo.haosou.minimal.fragment.HomePageFragment;
import com.qihoo.haosou.minimal.navigation.ChannelItem;
import com.qihoo.haosou.minimal.navigation.ItemGroup;
import com.qihoo.haosou.minimal.navigation.NavigationConfig;
import com.qihoo.haosou.minimal.navigation.NavigationGroup;
import com.qihoo.haosou.minimal.navigation.SdkRange;
import com.qihoo.haosou.minimal.receivers.NetworkStateMonitor;
import com.qihoo.haosou.minimal.util.SkinManager;
import com.qihoo.haosou.minimal.util.SkinUtil;
import com.qihoo.haosou.minimal.view.NoScrollGridView;
import com.qihoo.haosou.minimal.view.animation.ValueAnimHelper;
import com.qihoo.haosou.msearchpublic.util.ApkInstaller;
import com.qihoo.haosou.msearchpublic.util.AndroidVersion;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class MainHeader extends RelativeLayout implements ProgressListener {
    private ImageView logoButton;
    TextView trafficText;
    private ImageView menuButton;
    private ImageView headerBackground;
    boolean nightMode = true;
    Context context;

    /**
     * First-row grid; it stays null until onEventMainThread runs, which is why setAnimationValue
     * checks it first.
     */
    NoScrollGridView gridView;
    List<ChannelItem> firstRowItems;
    /**
     * Second-row grid, filled from secondRowItems and faded in by animateGrids when expanding.
     */
    private NoScrollGridView hideGridView;
    List<ChannelItem> secondRowItems;
    View secondLine;
    /**
     * The navigation group from the last successful parse, handed to both grid adapters.
     */
    private NavigationGroup navigationData;
    private RelativeLayout header1Layout;

    private NavigationGridAdapter firstAdapter;
    private NavigationGridAdapter secondAdapter;

    private ImageView wifiButton;

    /**
     * Always 0.5 or 1.0, written only by setHeaderAlpha; setAnimationValue fades the top layout
     * starting from this value.
     */
    private float headerAlpha;

    /**
     * Refilled from the first grid's children on every setAnimationValue call, so it follows the
     * views the grid currently holds.
     */
    private List<View> firstRowViews;
    private List<View> secondRowViews;
    /**
     * Width of the first child of the first grid, used as the shift unit for the items of both
     * rows.
     */
    private int gridItemWidth = 0;

    /**
     * Created with the view, so it posts to the looper of the thread that builds the header,
     * normally the main thread.
     */
    Handler handler = new Handler();
    private Runnable trafficPoller = new HeaderClockUpdater(this);
    /**
     * Shared by all headers; it guards the scheduled flag and the traffic text changes in
     * setTrafficVisible and onDetachedFromWindow.
     */
    public static Object lock = new Object();
    /**
     * Static: while a header's poller runs, later calls to setTrafficVisible(true) only show the
     * text and do not re-post it. Reset when a header is detached, which stops its poller.
     */
    private static boolean scheduled = false;

    /**
     * The constructors only keep the context; no views exist until the first onAttachedToWindow
     * calls initView.
     */
    public MainHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MainHeader(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is needed before any MainHeaderBinding is posted, or onEventAsync and
        // onEventMainThread would never receive this header's events.
        QEventBus.getEventBus().register(this);
        if (logoButton == null) {
            initView();
        } else {
            // Attached again: the views exist from the first attach and are not inflated twice;
            // only the grids, emptied on detach, are loaded again.
            QEventBus.getEventBus().post(new MainHeaderBinding(this));
        }
        // From here on onProgress receives network changes; onDetachedFromWindow removes the
        // listener.
        NetworkStateMonitor.getInstance().addListener(this);
        if (NetworkStateMonitor.getInstance().isWifiConnected()) {
            // Goes through setTrafficVisible so the scheduled flag allows only one post of the poller.
            setTrafficVisible(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the poller, the network state reports and empties both adapters; the next header
        // to show the text starts the poller again.
        super.onDetachedFromWindow();
        QEventBus.getEventBus().unregister(this);
        if (firstAdapter != null) {
            firstAdapter.clear();
        }
        if (secondAdapter != null) {
            secondAdapter.clear();
        }
        // Clearing scheduled under the lock lets the next setTrafficVisible(true), on this header
        // or another, post the poller again.
        handler.removeCallbacks(trafficPoller);
        NetworkStateMonitor.getInstance().removeListener(this);
        synchronized (lock) {
            scheduled = false;
        }
    }

    /**
     * Runs only on the first attach, while logoButton is still null; a later attach reuses these
     * views.
     */
    private void initView() {
        View menuBarContainer = inflate(context, R.layout.card_main_header_new, this);
        logoButton = (ImageView) menuBarContainer
                .findViewById(R.id.card_main_header_logo);
        logoButton.setOnClickListener(new HeaderLocationClickListener(this));
        headerBackground = (ImageView) findViewById(R.id.im_home_header_bg);
        menuButton = (ImageView) menuBarContainer.findViewById(R.id.card_main_header_menu);

        // Picks a menu drawable named with the skin suffix; getIdentifier returns 0 when no
        // such drawable exists, and then the layout's image is kept.
        int resId = this.getResources().getIdentifier(
                "card_header_menu" + SkinManager.getInstance().getSkinSuffix(),
                "drawable", this.getContext().getPackageName());
        if (resId != 0) {
            menuButton.setImageResource(resId);
        }

        if (menuButton != null) {
            menuButton.setOnClickListener(new HeaderMenuClickListener(this));
        }
        wifiButton = (ImageView) menuBarContainer
                .findViewById(R.id.main_header_wifi_btn);
        // Only the starting icon; onProgress switches it afterwards as network reports arrive.
        if (NetworkStateMonitor.getInstance().isWifiConnected()) {
            wifiButton.setImageResource(R.drawable.wifi);
        } else {
            wifiButton.setImageResource(R.drawable.wifi_offline);
        }

        if (wifiButton != null) {
            wifiButton.setOnClickListener(new HeaderWifiClickListener(this));
        }
        trafficText = (TextView) menuBarContainer
                .findViewById(R.id.traffic_rate);
        // Tested with isNetworkConnected, so the traffic text appears on any connection here,
        // while onAttachedToWindow checks only wifi.
        if (NetworkStateMonitor.getInstance().isNetworkConnected()) {
            setTrafficVisible(true);
        }

        header1Layout = (RelativeLayout) menuBarContainer
                .findViewById(R.id.card_main_header1_layout);

        this.firstRowViews = new ArrayList<View>();
        this.secondRowViews = new ArrayList<View>();

        // A launch count of exactly 1 gives the night background and a half-transparent top
        // layout, the same result as applyTheme with nightMode 1; any other count gives white and
        // full opacity.
        int count = QihooApplication.getInstance().getLaunchCount();
        if (count == 1) {
            setBackgroundColor(QihooApplication.getInstance().getResources().
                    getColor(R.color.card_menu_bg_night));
        } else {
            setBackgroundColor(0xffffffff);
        }
        // Navigation loading runs through the event bus: onEventAsync parses off the UI thread,
        // then MainHeaderReference builds the grids on the main thread.
        QEventBus.getEventBus().post(new MainHeaderBinding(this));
        // Sets the skinned menu image; the adapters are notified only when they already exist.
        refreshMenuIcon();
        setHeaderAlpha(count == 1);
    }

    /**
     * Showing the text posts the poller only when no header has one scheduled. Hiding clears and
     * hides the text but leaves the poller and the flag as they are.
     */
    private void setTrafficVisible(boolean visible) {
        synchronized (lock) {
            if (visible) {
                trafficText.setVisibility(View.VISIBLE);
                if (!scheduled) {
                    scheduled = true;
                    // Removing first keeps at most one copy of the poller queued on this handler.
                    handler.removeCallbacks(trafficPoller);
                    handler.post(trafficPoller);
                }
            } else {
                trafficText.setText("");
                trafficText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The saved or bundled config is tried first, and the bundled raw file is read only when that
     * parse yields no navigation group. The row lists written here are read later by
     * onEventMainThread on the main thread.
     */
    public void onEventAsync(MainHeaderBinding holder) {
        if (!loadNavigation(QihooApplication.getInstance(), false)) {
            loadNavigation(QihooApplication.getInstance(), true);
        }
        QEventBus.getEventBus().post(new MainHeaderReference(this));
    }

    /**
     * nightMode 1 selects the night background and half opacity; every other value selects white
     * and full opacity. The bottom line takes its background from the resource id in the theme
     * array, or 0 when the array has none.
     */
    public void applyTheme(int nightMode, TypedArray array) {
        if (nightMode == 1) {
            setBackgroundColor(QihooApplication.getInstance().getResources().
                    getColor(R.color.card_menu_bg_night));
            setHeaderAlpha(true);
        } else {
            setBackgroundColor(0xffffffff);
            setHeaderAlpha(false);
        }

        View bottomLine = findViewById(R.id.home_header_bottom_line);
        if (bottomLine != null) {
            bottomLine.setBackgroundResource(array.getResourceId(71, 0));
        }
    }

    /**
     * Records the chosen alpha as well, so a later setAnimationValue fades from the current level.
     */
    private void setHeaderAlpha(boolean half) {
        if (half) {
            SkinUtil.setViewAlpha(header1Layout, 0.5f);
            headerAlpha = 0.5f;
        } else {
            SkinUtil.setViewAlpha(header1Layout, 1.0f);
            headerAlpha = 1.0f;
        }
    }

    /**
     * With defaultConfig false, it reads navigation.xml from the app files directory when that
     * file exists and the bundled raw resource otherwise; with true, it always reads the raw
     * resource. It returns true whenever a navigation group was parsed, even if no SDK range
     * matched. In that case the row lists keep their previous values, which are null on the first
     * load.
     */
    private boolean loadNavigation(Context context, boolean defaultConfig) {

        InputStream in = null;
        if (!defaultConfig) {
            if (ApkInstaller.fileExists(context.getFilesDir().getPath() + "/navigation.xml")) {
                try {
                    in = context.openFileInput("navigation.xml");
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                }
            } else {
                in = getResources().openRawResource(R.raw.navigation);
            }
        } else {
            in = getResources().openRawResource(R.raw.navigation);
        }

        NavigationConfig naviConfig = new NavigationConfig();
        try {
            naviConfig.parse(in);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        List<ChannelItem> channels = naviConfig.getChannels();
        navigationData = naviConfig.getNavigation();
        if (navigationData != null) {
            List<ItemGroup> groups = null;
            // use the groups of the first entry whose SDK range covers this device
            for (SdkRange item : navigationData.getItems()) {
                // Groups are parsed on each entry up to and including the first match; entries
                // after it are never parsed.
                item.parseGroups(item.getItem());
                int sdk = Build.VERSION.SDK_INT;
                if (item.getMinSdk() <= sdk && sdk <= item.getMaxSdk()) {
                    groups = item.getGroups();
                    break;
                }
            }
            if (groups != null) {
                // With one group only the first row is set, e.g. groups [A] leaves secondRowItems
                // as it was; a third or later group is ignored.
                if (groups.size() >= 1) {
                    firstRowItems = filterByIds(channels, groups.get(0).ids);
                }
                if (groups.size() >= 2) {
                    secondRowItems = filterByIds(channels, groups.get(1).ids);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Keeps the order of ids and takes the first channel whose index matches each id. Unmatched
     * ids are skipped and repeated ids repeat the item, e.g. ids [3, 1, 9, 3] over channels 1, 2
     * and 3 give items 3, 1 and 3.
     */
    public List<ChannelItem> filterByIds(List<ChannelItem> list, List<Integer> ids) {
        List<ChannelItem> result = new ArrayList<ChannelItem>();
        for (Integer id : ids) {
            for (ChannelItem item : list) {
                if (item.getIndex() == id) {
                    result.add(item);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Builds both grids on the main thread from the lists loaded by onEventAsync. When they are
     * ready, it posts a MainHeaderHolder to the bus named after HomePageFragment.
     */
    public void onEventMainThread(MainHeaderReference holder) {
        gridView = (NoScrollGridView) findViewById(R.id.index_navi_grid);
        hideGridView = (NoScrollGridView) findViewById(R.id.index_navi_hide_grid);
        secondLine = findViewById(R.id.second);

        if (firstRowItems != null) {
            firstAdapter = new NavigationGridAdapter(getContext(), firstRowItems, navigationData);
            if (firstRowItems.size() > 0) {
                // One column per item keeps the whole first row on one line, e.g. 5 items give 5
                // columns.
                gridView.setNumColumns(firstRowItems.size());
            }
            gridView.setAdapter(firstAdapter);
        }
        if (secondRowItems != null) {
            secondAdapter = new NavigationGridAdapter(getContext(), secondRowItems, navigationData);
            if (firstRowItems != null && secondRowItems.size() > 0) {
                // Uses the larger of the two sizes so the columns match the first row's width,
                // e.g. rows of 5 and 3 give 5 columns.
                hideGridView.setNumColumns(firstRowItems.size() > secondRowItems.size() ? firstRowItems.size() : secondRowItems.size());
            }
            hideGridView.setAdapter(secondAdapter);
        }

        if (AndroidVersion.isIcsOrLater()) {
            gridView.setSelector(R.drawable.card_header_selector);
            hideGridView.setSelector(R.drawable.card_header_selector);
        }

        // The listeners are set even when a row list is null, so each listener gets that list as
        // it is.
        gridView.setOnItemClickListener(new HeaderItemClickListener(this, firstRowItems));
        hideGridView.setOnItemClickListener(new HeaderItemClickListener(this, secondRowItems));
        QEventBus.getEventBus(HomePageFragment.class.getName()).post(new MainHeaderHolder(this));
    }

    /**
     * Both directions run a 200 ms ValueAnimHelper with a direction-specific callback; only
     * expanding also fades the hidden grid in, over 500 ms.
     */
    final void animateGrids(boolean isExpand) {
        if (isExpand) {
            ValueAnimHelper animator = new ValueAnimHelper();
            animator.setDuration(200);
            animator.setCallback(new HeaderExpandAnimationListener(this));
            animator.start();
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(500);
            hideGridView.startAnimation(alphaAnimation);
        } else {
            ValueAnimHelper animator = new ValueAnimHelper();
            animator.setDuration(200);
            animator.setCallback(new HeaderCollapseAnimationListener(this));
            animator.start();
        }
    }

    /**
     * Turns the icon 180 degrees about its centre and keeps the end angle through fillAfter, so
     * the next call starts from where the last one stopped. The label switches to the shrink or
     * more text to match.
     */
    void rotateMoreButton(View view, boolean isExpand) {
        if (isExpand) {
            RotateAnimation alphAnimation = new RotateAnimation(0, 180,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            alphAnimation.setFillAfter(true);
            alphAnimation.setDuration(200);
            ImageView iconImg = (ImageView) view
                    .findViewById(R.id.navi_grid_img);
            TextView nameTxt = (TextView) view
                    .findViewById(R.id.navi_grid_title);
            nameTxt.setText(QihooApplication.getInstance().getText(R.string.shrink));
            iconImg.startAnimation(alphAnimation);
        } else {
            RotateAnimation alphAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            alphAnimation.setFillAfter(true);
            alphAnimation.setDuration(200);
            ImageView iconImg = (ImageView) view.findViewById(R.id.navi_grid_img);
            TextView nameTxt = (TextView) view.findViewById(R.id.navi_grid_title);
            nameTxt.setText(QihooApplication.getInstance().getText(R.string.more));
            iconImg.startAnimation(alphAnimation);
        }
    }

    /**
     * Builds an intent from the item's action and always adds isActivity. The flag, name and type
     * extras are added only when non-empty. The item's own extras come last, so they overwrite
     * those keys if they share a name. A local broadcast reaches only receivers inside this app
     * process.
     */
    void sendItemBroadcast(ChannelItem item) {
        String action = item.getAction();
        Map<String, String> extras = item.getIntentExtras();
        Intent i = new Intent(action);
        i.putExtra("isActivity", item.getIsActivity());
        if (!TextUtils.isEmpty(item.getIntentFlag()))
            i.putExtra("intent_flag", item.getIntentFlag());
        if (!TextUtils.isEmpty(item.getName()))
            i.putExtra("channel_name", item.getName());
        if (!TextUtils.isEmpty(item.getType()))
            i.putExtra("channel_type", item.getType());
        if (extras != null) {
            for (String key : extras.keySet()) {
                i.putExtra(key, extras.get(key));
            }
        }
        LocalBroadcastManager.getInstance(QihooApplication.getInstance()).sendBroadcast(i);
    }

    /**
     * Replaces the HeaderMenuClickListener that initView installs.
     */
    public void setMenuButtonClickListener(OnClickListener clickListener) {
        this.menuButton.setOnClickListener(clickListener);
    }

    private void refreshMenuIcon() {
        SkinUtil.setSkinImage(context, menuButton, "card_header_menu");
        if (firstAdapter != null) {
            // The second adapter is notified only when the first one exists too.
            firstAdapter.notifyDataSetChanged();
            if (secondAdapter != null) {
                secondAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shifts every item toward the middle column by a third of an item width for each column of
     * distance, times value. Example with 5 items 120 px wide and value 1: the middle index is 2,
     * so items 0 to 4 move by +80, +40, 0, -40 and -80 px. The second row uses the same middle
     * index and width. Alpha falls to headerAlpha - value/2 from 0.5 or to headerAlpha - value
     * from 1.0; value 0.5 gives 0.25 or 0.5, and value 1 gives 0 either way.
     */
    public void setAnimationValue(float value) {
        if (gridView == null || hideGridView == null) return;

        View gridView1 = gridView.getChildAt(0);
        if (gridView1 != null) {
            firstRowViews.clear();
            for (int i = 0; i < gridView.getChildCount(); i++) {
                firstRowViews.add(gridView.getChildAt(i));
            }
            // Updated only when the first grid has children; otherwise the width from the last
            // frame is kept.
            gridItemWidth = firstRowViews.get(0).getWidth();
        }
        View gridView2 = hideGridView.getChildAt(0);
        if (gridView2 != null) {
            secondRowViews.clear();
            for (int i = 0; i < hideGridView.getChildCount(); i++) {
                secondRowViews.add(hideGridView.getChildAt(i));
            }
        }
        if (gridView1 != null && gridView2 != null) {
            // shift items towards the middle column, farther ones by more
            int index = firstRowViews.size() / 2;
            for (int i = 0; i < firstRowViews.size(); i++) {
                if (i < index) {
                    translateView(firstRowViews.get(i), value * gridItemWidth * (index - i) / 3);
                } else if (i > index) {
                    translateView(firstRowViews.get(i), -value * gridItemWidth * (i - index) / 3);
                }
            }
            for (int i = 0; i < secondRowViews.size(); i++) {
                if (i < index) {
                    translateView(secondRowViews.get(i), value * gridItemWidth * (index - i) / 3);
                } else if (i > index) {
                    translateView(secondRowViews.get(i), -value * gridItemWidth * (i - index) / 3);
                }
            }
        }
        SkinUtil.setViewAlpha(this.header1Layout, headerAlpha == 0.5f ? headerAlpha - value / 2 : headerAlpha - value);
    }

    /**
     * Up to API 11 a zero-length TranslateAnimation held by fillAfter keeps the offset, which
     * moves only the drawing and not the touch area; later versions set translationX directly.
     */
    private void translateView(View view, float translateX) {
        if (Build.VERSION.SDK_INT <= 11) {
            TranslateAnimation animation = new TranslateAnimation(translateX, translateX, 0, 0);
            animation.setFillAfter(true);
            animation.setDuration(0);
            view.startAnimation(animation);
        } else {
            view.setTranslationX(translateX);
        }
    }

    /**
     * Progress 1 shows the wifi icon and any other value the offline icon; only -1 hides the
     * traffic text. For example, 0 gives the offline icon with the traffic text still shown.
     */
    @Override
    public void onProgress(int progress) {
        if (progress == 1) {
            wifiButton.setImageResource(R.drawable.wifi);
        } else {
            wifiButton.setImageResource(R.drawable.wifi_offline);
        }
        if (progress == -1) {
            setTrafficVisible(false);
        } else {
            setTrafficVisible(true);
        }
    }
}
