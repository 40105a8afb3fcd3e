/*
 * Holds a mutable string key and value; either may be null.
 */
package com.qihoo.haosou.minimal.data;

public class KeyValuePair {
    public String key;
    public String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
