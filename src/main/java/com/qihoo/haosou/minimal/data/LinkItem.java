package com.qihoo.haosou.minimal.data;

/**
 * Has no state; only its type distinguishes instances.
 */
public class LinkItem {
}
