/*
 * Shows the search bar in result mode: a read-only title with voice, refresh and cancel buttons,
 * whose click handlers are each built with this view. While attached to a window, the view is
 * registered on QEventBus and switches between its refresh and cancel buttons in response to web
 * view events. Load-related events show refresh and may step a PerformanceTest run. A
 * WebViewTarget event shows cancel instead. The background follows the same launch-count rule as
 * the editable bar.
 */
package com.qihoo.haosou.minimal.view.searchview;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.PerformanceTest;
import com.qihoo.haosou.minimal.data.WebViewUrl;
import com.qihoo.haosou.minimal.data.WebViewTarget;
import com.qihoo.haosou.minimal.data.WebViewProgress;
import com.qihoo.haosou.minimal.data.WebViewWrapper;
import com.qihoo.haosou.msearchpublic.util.Logger;

public class BrowserSearchViewResult extends RelativeLayout {
    private RelativeLayout bgLayout;
    private TextView titleView;
    private ImageView voiceButton;
    private ImageView refreshButton;
    private ImageView cancelButton;


    View.OnClickListener voiceClickListener;

    public BrowserSearchViewResult(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public BrowserSearchViewResult(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BrowserSearchViewResult(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(final Context context) {
        inflate(context, R.layout.browser_search_view_result, this);
        // In the layout editor only inflation runs, so the child fields stay null there.
        if (!isInEditMode()) {
            bgLayout = (RelativeLayout) findViewById(R.id.search_view_edit_bg);
            titleView = (TextView) findViewById(R.id.search_view_title);
            voiceButton = (ImageView) findViewById(R.id.search_voice_btn);
            refreshButton = (ImageView) findViewById(R.id.search_refresh_btn);
            cancelButton = (ImageView) findViewById(R.id.search_cancel_btn);
            applyTheme();

            voiceButton.setOnClickListener(new ResultVoiceClickListener(this));
            refreshButton.setOnClickListener(new RefreshClickListener(this));
            cancelButton.setOnClickListener(new RefreshViewClickListener(this));

            // Right after inflation the title usually holds no text, so this normally starts with
            // voice and refresh shown and cancel removed from the layout with GONE.
            if (TextUtils.isEmpty(getText())) {
                voiceButton.setVisibility(VISIBLE);
                refreshButton.setVisibility(VISIBLE);
                cancelButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to attachment, so the onEventMainThread handlers receive nothing
        // while the view is detached; it is undone in onDetachedFromWindow.
        QEventBus.getEventBus().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        QEventBus.getEventBus().unregister(this);
        super.onDetachedFromWindow();
    }


    /**
     * Only stores the listener; the voice button keeps the handler attached in initViews.
     */
    public void setVoickButtonOnClickListener(OnClickListener listener){
        voiceClickListener = listener;
    }

    public void setText(final String text) {
        titleView.setText(text);
    }

    /**
     * Returns "" instead of null when the title is empty.
     */
    public String getText() {
        String query = "";
        CharSequence editable = titleView.getText();
        if (editable != null && editable.length() > 0) {
            query = editable.toString();
        }

        return query;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Exactly one of refresh and cancel is visible afterwards. Using INVISIBLE rather than GONE
     * keeps the hidden button's space, so the layout does not shift when they swap. Remote logs
     * are flushed every time refresh is shown.
     */
    public void setRefrshView(boolean isRefresh) {
        if (isRefresh) {
            refreshButton.setVisibility(VISIBLE);
            cancelButton.setVisibility(INVISIBLE);

            Logger.flushRemoteLog();
        }
        else {
            refreshButton.setVisibility(INVISIBLE);
            cancelButton.setVisibility(VISIBLE);
        }
    }

    public void setHint(final int hint) {
        titleView.setHint(hint);
    }

    public void setHint(final String hint) {
        titleView.setHint(hint);
    }


    public void onEventMainThread(WebViewProgress wrapper) {
        // Only a progress above 99 counts, e.g. 99 changes nothing and 100 shows refresh.
        if (wrapper != null && wrapper.progress > 99) {
            setRefrshView(true);
            // The test run advances only when PerformanceTest reports it is ready; otherwise only
            // the buttons change.
            if(PerformanceTest.getInstance().isReady()) {
                PerformanceTest.getInstance().scheduleNext();
            }
        }
    }

    /**
     * Unlike the progress event, this event and WebViewUrl show refresh unconditionally, with no
     * threshold.
     */
    public void onEventMainThread(WebViewWrapper wrapper) {
        setRefrshView(true);
        if(PerformanceTest.getInstance().isReady()) {
            PerformanceTest.getInstance().scheduleNext();
        }
    }

    public void onEventMainThread(WebViewUrl wrapper) {
        setRefrshView(true);
        if(PerformanceTest.getInstance().isReady()) {
            PerformanceTest.getInstance().scheduleNext();
        }
    }

    /**
     * Shows cancel and hides refresh, the reverse of the other three handlers.
     */
    public void onEventMainThread(WebViewTarget wrapper) {
        setRefrshView(false);
    }

    public void applyTheme(){
        Resources res = QihooApplication.getInstance().getResources();
        // Same rule as the editable bar: launch count zero selects the search_box drawables, and
        // any other count selects the night colour and drawable.
        if(QihooApplication.getInstance().getLaunchCount() == 0) {
            this.setBackgroundResource(R.drawable.search_box);
            bgLayout.setBackgroundResource(R.drawable.search_inner_box);
        }else {
            this.setBackgroundColor(res.getColor(R.color.card_menu_bg_night));
            bgLayout.setBackgroundResource(R.drawable.search_box_night);
        }
    }
}
