/*
 * Contains no fields or methods, so instances store no data.
 */
package com.qihoo.haosou.minimal.data;

public class SuggestItem {
}
