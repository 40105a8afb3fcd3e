package com.qihoo.haosou.minimal.fragment;

/**
 * Asks HomePageFragment to drop the sticky StickyHomeEvent.
 */
public class ClearStickyEvent {
}
