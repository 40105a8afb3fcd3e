/*
 * Single-method callback interface whose onUpdate takes no arguments and returns nothing.
 */
package com.qihoo.haosou.minimal.view.card;

public interface WeatherUpdateCallback {
    void onUpdate();
}
