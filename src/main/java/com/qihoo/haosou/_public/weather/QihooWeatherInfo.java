package com.qihoo.haosou._public.weather;

/**
 * Weather shown in the home page header; mDetailLocation names the place it is for.
 */
public class QihooWeatherInfo {
    public String mDetailLocation;
}
