/*
 * Shows the weather or the position text in the header and flips between the two with slide
 * animations. initView inflates the layout and wires the weather and position clicks. The search
 * methods turn the weather location or the calendar text into a web search broadcast. A refresh
 * runnable runs on the view's handler and is removed when the view is detached.
 */
package com.qihoo.haosou.minimal.view.card;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.haosou._public.weather.QihooWeatherInfo;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.view.searchview.SearchType;

public class MainHeaderWeather extends RelativeLayout {
    /**
     * Stays null until set elsewhere; searchWeather does nothing while it is null.
     */
    private QihooWeatherInfo weatherInfo;
    private LinearLayout weatherLayout;
    private ImageView weatherImage;
    private TextView weatherText;
    private TextView tempText;
    private TextView positionText;
    private String text = "";

    int switchInterval = 6000;

    private final int refreshInterval = 3600 * 1000;
    Handler handler = new Handler();

    TranslateAnimation slideInAnimation;
    TranslateAnimation slideOutAnimation;

    public MainHeaderWeather(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MainHeaderWeather(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Created for this view; onDetachedFromWindow removes it from the handler so it cannot run
     * after detach.
     */
    private Runnable refreshTask = new WeatherPollingRunnable(this);

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(refreshTask);
    }

    /**
     * Both constructors call this, so the children exist as soon as the view is built.
     */
    private void initView(Context context) {
        inflate(context, R.layout.card_main_header_weather, this);
        weatherLayout = (LinearLayout) findViewById(R.id.card_main_header_weather_layout);
        weatherLayout.setOnClickListener(new WeatherClickListener(this));
        weatherImage = (ImageView) findViewById(R.id.card_main_header_weather_img);
        weatherText = (TextView) findViewById(R.id.card_main_header_weather);
        tempText = (TextView) findViewById(R.id.textview_temp);

        positionText = (TextView) findViewById(R.id.card_main_header_position);
        positionText.setOnClickListener(new WeatherRefreshClickListener(this));
    }


    /**
     * Does nothing until a temperature is shown, and only flips when one of the two blocks is on
     * screen, since isShown checks every ancestor. Whichever block is visible slides out and the
     * other slides in.
     */
    public void toggleFlip() {
        if (weatherLayout == null || positionText == null) return;
        if (tempText.getText().equals("")) return;

        if (weatherLayout.isShown() || positionText.isShown()) {
            if (weatherLayout.getVisibility() == View.VISIBLE) {
                weatherLayout.setVisibility(View.GONE);
                positionText.setVisibility(View.VISIBLE);
                positionText.startAnimation(slideInAnimation);
                weatherLayout.startAnimation(slideOutAnimation);
            } else {
                weatherLayout.setVisibility(View.VISIBLE);
                positionText.setVisibility(View.GONE);
                weatherLayout.startAnimation(slideInAnimation);
                positionText.startAnimation(slideOutAnimation);
            }
        }
    }

    final void searchWeather() {
        if (weatherInfo != null) {
            // The query is the detailed location followed by the weather search string.
            startSearch(weatherInfo.mDetailLocation + getResources().getString(R.string.search_weather));
        }
    }

    final void searchCalendar() {
        startSearch(getResources().getString(R.string.search_calendar));
    }

    /**
     * Sends a web-page search with a fixed source tag; the text goes out in extra_search_url,
     * whether it is a URL or plain words.
     */
    private void startSearch(String url) {
        Intent searchIntent = new Intent("msearch_action_start_search");
        searchIntent.putExtra("extra_search_type", SearchType.WebPage.getName());
        searchIntent.putExtra("extra_search_src", "msearch_sapp_index_weather");
        searchIntent.putExtra("extra_search_url", url);
        LocalBroadcastManager.getInstance(QihooApplication.getInstance()).
                sendBroadcast(searchIntent);
    }
}
