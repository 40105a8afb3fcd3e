package com.qihoo.haosou.minimal.data;

/**
 * Wraps a query string; the value is not validated.
 */
public class QueryHolder {
    public String query;
    public QueryHolder(String query) {
        this.query = query;
    }
}
