/*
 * Declares no members; only the class identity of an instance matters.
 */
package com.qihoo.haosou.minimal.data;

public class ClearNewDownloadFlagEvent {
}
