/*
 * Click handler that forwards each click to MainHeaderWeather.searchWeather, ignoring the clicked
 * view.
 */
package com.qihoo.haosou.minimal.view.card;

import android.view.View;

class WeatherClickListener implements View.OnClickListener {
    final MainHeaderWeather weather;

    WeatherClickListener(MainHeaderWeather weather) {
        this.weather = weather;
    }

    @Override
    public void onClick(View v) {
        weather.searchWeather();
    }
}
