/*
 * Has no fields; only the type of an instance conveys anything.
 */
package com.qihoo.haosou.minimal.data;

public class TabListChangedEvent {
}
