/*
 * A fieldless class; an instance signals only by its type.
 */
package com.qihoo.haosou.minimal.data;

public class SharePageEvent {
}
