/*
 * An empty class whose instances hold nothing but their type.
 */
package com.qihoo.haosou.minimal.data;

public class SearchHistoryItem {
}
