/*
 * Repeating task that calls toggleFlip on the weather header and reposts itself after
 * switchInterval milliseconds, until it is removed from the handler.
 */
package com.qihoo.haosou.minimal.view.card;

class WeatherPollingRunnable implements Runnable {
    final MainHeaderWeather weather;

    WeatherPollingRunnable(MainHeaderWeather weather) {
        this.weather = weather;
    }

    @Override
    public void run() {
        weather.toggleFlip();
        weather.handler.postDelayed(this, weather.switchInterval);
    }
}
