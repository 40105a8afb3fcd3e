/*
 * On a weather update, passes the home layout's current bean list back to setBeanList, reapplying
 * the same cards rather than supplying new ones.
 */
package com.qihoo.haosou.minimal.fragment;

import com.qihoo.haosou.minimal.view.card.WeatherUpdateCallback;

class HomePageWeatherCallback implements WeatherUpdateCallback {
    final HomePageFragment fragment;

    HomePageWeatherCallback(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdate() {
        fragment.homePageLayout.setBeanList(fragment.homePageLayout.getBeanList());
    }
}
