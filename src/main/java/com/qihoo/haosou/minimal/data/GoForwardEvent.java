/*
 * Carries no data; the type of an instance is its whole content.
 */
package com.qihoo.haosou.minimal.data;

public class GoForwardEvent {
}
