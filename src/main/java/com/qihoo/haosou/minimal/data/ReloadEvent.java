/*
 * An empty class; its instances carry only their type.
 */
package com.qihoo.haosou.minimal.data;

public class ReloadEvent {
}
