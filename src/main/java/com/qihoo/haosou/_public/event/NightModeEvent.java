package com.qihoo.haosou._public.event;

/**
 * Posted when night mode is switched.
 */
public class NightModeEvent {
}
