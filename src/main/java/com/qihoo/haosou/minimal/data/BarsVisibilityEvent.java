/*
 * Holds one public boolean, enabled, which is false until set.
 */
package com.qihoo.haosou.minimal.data;

public class BarsVisibilityEvent {
    public boolean enabled;
}
