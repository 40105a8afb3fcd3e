/*
 * An empty class; instances carry nothing beyond their type.
 */
package com.qihoo.haosou.minimal.data;

public class ShowHomeFragmentEvent {
}
