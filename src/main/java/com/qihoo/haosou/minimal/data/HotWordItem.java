/*
 * Has no members, so an instance stores no data at all.
 */
package com.qihoo.haosou.minimal.data;

public class HotWordItem {
}
