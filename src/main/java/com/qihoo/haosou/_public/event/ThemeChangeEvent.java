package com.qihoo.haosou._public.event;

/**
 * Posted when the day/night theme changes; mode is the new theme id (0 day, nonzero night).
 */
public class ThemeChangeEvent {
    public int mode;

    public ThemeChangeEvent(int mode) {
        this.mode = mode;
    }
}
