/*
 * Holds one source string, stored as passed; null is allowed.
 */
package com.qihoo.haosou.minimal.data;

public class QueryHolder {
    public String source;
    public QueryHolder(String source) {
        this.source = source;
    }
}
