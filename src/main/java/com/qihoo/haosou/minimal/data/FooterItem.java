/*
 * Contains no fields or methods, so instances hold no data.
 */
package com.qihoo.haosou.minimal.data;

public class FooterItem {
}
