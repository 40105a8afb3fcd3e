/*
 * Declares no members, so instances carry no data at all.
 */
package com.qihoo.haosou.minimal.data;

public class TabItem {
}
