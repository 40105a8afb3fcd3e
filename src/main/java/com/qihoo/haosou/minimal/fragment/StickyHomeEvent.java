package com.qihoo.haosou.minimal.fragment;

/**
 * Sticky home page marker on the default bus, removed on ClearStickyEvent.
 */
public class StickyHomeEvent {
}
