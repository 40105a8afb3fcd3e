/*
 * Declares nothing; an instance is distinguishable only by its class.
 */
package com.qihoo.haosou.minimal.data;

public class RefreshItem {
}
