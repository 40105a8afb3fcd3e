/*
 * Holds one public label string, null until a caller assigns it.
 */
package com.qihoo.haosou.minimal.data;

public class SetQueryEvent {
    public String label;
}
