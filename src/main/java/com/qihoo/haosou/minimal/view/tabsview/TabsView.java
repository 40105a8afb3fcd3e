/*
 * Overlay listing the open browser tabs. init inflates the layout, attaches a TabAdapter to the
 * EnhancedListView, and routes button clicks, row taps and dismissals to listeners that call back
 * into selectTab, openNewTab, removeTab and clearAllTabs. Tab data lives in the WebviewManager
 * singleton, so each action changes it there and then updates the empty image and the delete-all
 * button. The view is registered on the event bus only while attached, and it reaches the rest of
 * the app by posting events.
 */
package com.qihoo.haosou.minimal.view.tabsview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou.core.util.DensityUtils;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.data.GoHomeEvent;
import com.qihoo.haosou.minimal.data.TabsClosedHomeEvent;
import com.qihoo.haosou.minimal.data.SearchTabInfo;
import com.qihoo.haosou.minimal.data.TabListChangedEvent;
import com.qihoo.haosou.minimal.view.EnhancedListView;
import com.qihoo.haosou.minimal.view.searchview.OpenMode;
import com.qihoo.haosou.minimal.view.searchview.OpenTarget;
import com.qihoo.haosou.minimal.view.searchview.SearchType;
import com.qihoo.haosou.minimal.view.searchview.WebviewManager;
import com.qihoo.haosou.msearchpublic.util.Logger;

import java.lang.ref.SoftReference;

/**
 * Displays a list of tabs.
 */
public class TabsView extends RelativeLayout
{
    /**
     * Placeholder shared by every TabAdapter across all instances; it is held softly, so memory
     * pressure can reclaim it.
     */
    static SoftReference<Drawable> sCachedPlaceholder;
    /**
     * Zero means "not yet computed"; once set, each size is kept for the life of the process and
     * shared by all instances.
     */
    private static int sTabWidth = 0;
    private static int sTabHeight = 0;
    private Button backButton;
    private Button deleteAllButton;
    private ImageView emptyImage;
    private ImageButton newTabButton;
    private View.OnClickListener clickListener = new TabButtonClickListener(this);
    private TabAdapter adapter;
    /**
     * Package-visible so TabCloseListener can reach the list through the adapter's owner.
     */
    EnhancedListView tabList;

    public TabsView(Context context)
    {
        super(context);
        init(context);
    }

    public TabsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public TabsView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context)
    {

        this.setBackgroundColor(Color.parseColor("#333333"));
        inflate(context, R.layout.tabs_view, this);

        backButton = (Button) this.findViewById(R.id.btn_back);
        deleteAllButton = (Button) this.findViewById(R.id.btn_del_all);
        tabList = (EnhancedListView) this.findViewById(R.id.lst_tabs);
        tabList.a(R.id.layout_tab_item);
        emptyImage = (ImageView) this.findViewById(R.id.img_new_tab_big);
        newTabButton = (ImageButton) this.findViewById(R.id.img_new_tab);

        adapter = new TabAdapter(this, context);
        tabList.setAdapter(adapter);

        backButton.setOnClickListener(clickListener);
        deleteAllButton.setOnClickListener(clickListener);
        emptyImage.setOnClickListener(clickListener);
        newTabButton.setOnClickListener(clickListener);
        tabList.a(new TabRemoveCallback(this));
        tabList.setOnItemClickListener(new TabItemClickListener(this));
    }

    /**
     * Paired with onAttachedToWindow, so events such as TabListChangedEvent reach this view only
     * while it is attached.
     */
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        QEventBus.getEventBus().unregister(this);
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        QEventBus.getEventBus().register(this);
    }

    /**
     * Refreshes the list of tabs
     */
    public void refresh()
    {
        // The adapter is notified first, so the list sees the current tab count before its own
        // refresh and the selection below.
        adapter.notifyDataSetChanged();
        tabList.a();
        tabList.requestFocusFromTouch();

        int tabCount = WebviewManager.getInstance().getInstances().size();
        if (tabCount > 0)
        {
            emptyImage.setVisibility(View.GONE);
            deleteAllButton.setEnabled(true);

            tabList.requestFocusFromTouch();
            // Scrolls to the last tab; for example, with 3 tabs it selects index 2.
            tabList.setSelection(tabCount - 1);
        }
        else
        {
            emptyImage.setVisibility(View.VISIBLE);
            deleteAllButton.setEnabled(false);
        }

        // refresh also makes the overlay visible, so calling it both updates and shows the view.
        setVisibility(VISIBLE);
    }

    void selectTab(int position)
    {
        int oldPos = WebviewManager.getInstance().currentIndex();
        Logger.assertCondition(oldPos != -1, getContext());

        // Reselecting the current tab skips selectAt, but the view still hides and the count is
        // still recorded.
        if (oldPos != position)
        {
            WebviewManager.getInstance().selectAt(position);
        }

        setVisibility(View.GONE);

        // Counts from the end of the list: with 5 rows and position 1, the number 4 is appended to
        // the action label.
        final int count = tabList.getCount() - position;
        UrlCount.functionCount(UrlCount.FunctionCount.Label.getAction() + String.valueOf(count));
    }

    /**
     * Opens a new tab.
     */
    final void openNewTab()
    {
        UrlCount.functionCount(UrlCount.FunctionCount.NewLabel);
        // Post the event to create a new tab.
        QEventBus.getEventBus().post(new SearchTabInfo("", SearchType.WebPage.ordinal(), OpenMode.newTab, OpenTarget.current));
    }

    void removeTab(int position)
    {
        // The count below is read from the manager after this close, so it already reflects the
        // removal.
        WebviewManager.getInstance().closeAt(position);
        // The count is read after removal, so closing the last tab shows the empty state and posts
        // a GoHomeEvent.
        if (adapter.getCount() == 0)
        {
            emptyImage.setVisibility(View.VISIBLE);
            deleteAllButton.setEnabled(false);
            QEventBus.getEventBus().post(new GoHomeEvent());
        }

        UrlCount.functionCount(UrlCount.FunctionCount.DelLabel);
    }


    /**
     * The empty state is set before removal, so the UI is already empty when closeAll runs.
     */
    final void clearAllTabs()
    {
        emptyImage.setVisibility(View.VISIBLE);
        deleteAllButton.setEnabled(false);
        WebviewManager.getInstance().closeAll();
        QEventBus.getEventBus().post(new GoHomeEvent());
        UrlCount.functionCount(UrlCount.FunctionCount.DelAllLabel);
    }

    /**
     * Returns true if it hid the view, so the caller can consume a back press. Hiding with no tabs
     * posts an TabsClosedHomeEvent.
     */
    public boolean hideIfVisible()
    {
        if (getVisibility() == View.VISIBLE)
        {
            setVisibility(View.GONE);
            if(WebviewManager.getInstance().getInstances().size()==0)
            {
                QEventBus.getEventBus().post(new TabsClosedHomeEvent());
            }

            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * The tab thumbnail width is 46 percent of the screen width minus 27dp of padding and margins,
     * computed once. For example, a 1080px screen at density 3 gives 1080 - 81 = 999, and 999 * 46
     * / 100 = 459 in integer math.
     */
    public static int getTabWidth(Context context)
    {
        if (sTabWidth == 0)
        {
            final int screenWidth = DensityUtils.getScreenWidth(context);
            final int paddingAndMargins = DensityUtils.dip2px(context, 27.0F);
            final int availableScreenRealEstate = screenWidth - paddingAndMargins;
            final int tabsInPortrait = 46;
            // Multiplying before dividing keeps precision; dividing 46 by 100 first would truncate
            // to zero in integer math.
            sTabWidth = availableScreenRealEstate * tabsInPortrait / 100;
        }

        return sTabWidth;
    }

    /**
     * The height comes from a dimension resource, truncated to int and cached like the width.
     */
    public static int getTabHeight(Context context) {
        if (sTabHeight == 0) {
            sTabHeight = (int) context.getResources().getDimension(R.dimen.tabs_view_pic_height);
        }
        return sTabHeight;
    }

    /**
     * Called on the main thread by the event bus for TabListChangedEvent events; it redraws tabs so
     * setting changes show.
     */
    public void onEventMainThread(TabListChangedEvent sl){
        if(adapter != null){
            adapter.notifyDataSetChanged();
            tabList.a();
        }
    }
}
