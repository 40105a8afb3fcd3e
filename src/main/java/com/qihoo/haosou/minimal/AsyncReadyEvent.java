/*
 * Sticky marker posted once the application's async setup step has finished.
 */
package com.qihoo.haosou.minimal;

public class AsyncReadyEvent {
}
