/*
 * Contains no members, so an instance stores no data.
 */
package com.qihoo.haosou.minimal.data;

public class ToastItem {
}
