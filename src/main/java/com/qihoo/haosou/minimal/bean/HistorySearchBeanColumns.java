/*
 * Column-name constants matching HistorySearchBean's fields, used in HistorySearchBeanDDL; the
 * class also inherits the _ID and _COUNT constants of BaseColumns.
 */
package com.qihoo.haosou.minimal.bean;

import android.provider.BaseColumns;

public class HistorySearchBeanColumns implements BaseColumns {
    public static final String ID = "id";
    public static final String DISPLAYNAME = "displayName";
    public static final String URL = "url";
    public static final String TIME = "time";
    public static final String ISAPPSEARCH = "isAppSearch";
}
