package com.qihoo.haosou._public.event;

/**
 * Posted when the app exits.
 */
public class AppExitEvent {
}
