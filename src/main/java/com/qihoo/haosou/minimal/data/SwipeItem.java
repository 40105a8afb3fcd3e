/*
 * An empty class; an instance holds nothing beyond its type.
 */
package com.qihoo.haosou.minimal.data;

public class SwipeItem {
}
