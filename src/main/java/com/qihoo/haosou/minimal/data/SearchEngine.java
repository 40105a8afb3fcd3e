/*
 * An enum with two constants, HAOSOU and OTHER; the trailing comma is legal.
 */
package com.qihoo.haosou.minimal.data;

public enum SearchEngine {
    HAOSOU,
    OTHER,
}
