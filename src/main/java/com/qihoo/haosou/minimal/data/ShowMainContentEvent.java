/*
 * Declares no fields; an instance holds no data of its own.
 */
package com.qihoo.haosou.minimal.data;

public class ShowMainContentEvent {
}
