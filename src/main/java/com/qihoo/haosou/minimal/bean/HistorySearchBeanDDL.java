/*
 * SQL statements for the table named by HistorySearchBean.TAB_NAME. DROP removes it, and CREATER
 * creates it if absent with an autoincrement id, a required display name and a url. isAppSearch
 * and time are integer columns, so the boolean and the Date must be converted when rows are
 * written.
 */
package com.qihoo.haosou.minimal.bean;

public class HistorySearchBeanDDL {

    public static final String DROP = "drop table if exists "
            + HistorySearchBean.TAB_NAME;

    public static final String CREATER = "create table if not exists "
            + HistorySearchBean.TAB_NAME
            + " ( id integer primary key autoincrement, "

            + HistorySearchBeanColumns.DISPLAYNAME + " text not null , "

            + HistorySearchBeanColumns.URL + " text , "

            + HistorySearchBeanColumns.ISAPPSEARCH + " integer,"

            + HistorySearchBeanColumns.TIME + " integer" +

            ")";
}
