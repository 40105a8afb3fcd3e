/*
 * Click handler that calls MainHeaderWeather.searchCalendar on each click, ignoring the clicked
 * view.
 */
package com.qihoo.haosou.minimal.view.card;

import android.view.View;

class WeatherRefreshClickListener implements View.OnClickListener {
    final MainHeaderWeather weather;

    WeatherRefreshClickListener(MainHeaderWeather weather) {
        this.weather = weather;
    }

    @Override
    public void onClick(View v) {
        weather.searchCalendar();
    }
}
