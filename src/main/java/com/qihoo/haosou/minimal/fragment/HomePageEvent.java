package com.qihoo.haosou.minimal.fragment;

/**
 * Home page event heard by HomePageFragment; it carries nothing.
 */
public class HomePageEvent {
}
