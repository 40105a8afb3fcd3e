/*
 * An empty class whose instances carry only their type.
 */
package com.qihoo.haosou.minimal.data;

public class TabsClosedHomeEvent {
}
