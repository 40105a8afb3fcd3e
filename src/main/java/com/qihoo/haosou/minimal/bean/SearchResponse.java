/*
 * Generic result envelope: errno, total and end_state are kept as unparsed strings beside a list
 * of items of type T. data starts as an empty list, so getData on a fresh instance never returns
 * null.
 */
package com.qihoo.haosou.minimal.bean;

import java.util.ArrayList;
import java.util.List;

public class SearchResponse<T> {
    private String errno;
    private String total;
    private String end_state;
    private List<T> data = new ArrayList<T>();

    public String getErrno() {
        return errno;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getEnd_state() {
        return end_state;
    }

    public void setEnd_state(String end_state) {
        this.end_state = end_state;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to it show through getData, and
     * passing null makes getData return null.
     */
    public void setData(List<T> data) {
        this.data = data;
    }
}
