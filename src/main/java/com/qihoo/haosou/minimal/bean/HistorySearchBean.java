/*
 * Public-field record for one search history entry; TAB_NAME also names its table in
 * HistorySearchBeanDDL.
 */
package com.qihoo.haosou.minimal.bean;

import java.util.Date;

public class HistorySearchBean {
    public static final String TAB_NAME = "HistorySearchBean";
    public int id;
    public String displayName;
    public String url;
    public Date time;
    public boolean isAppSearch = false;
}
