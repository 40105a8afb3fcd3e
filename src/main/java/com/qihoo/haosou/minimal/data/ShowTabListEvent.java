/*
 * An empty class, so an instance conveys only its type.
 */
package com.qihoo.haosou.minimal.data;

public class ShowTabListEvent {
}
