/*
 * A fieldless class whose instances carry nothing but their type.
 */
package com.qihoo.haosou.minimal.data;

public class StopLoadingEvent {
}
