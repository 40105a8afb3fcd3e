/*
 * Public class with no fields or methods of its own.
 */
package com.qihoo.haosou.minimal.fragment;

public class PlaceholderTwo {}
