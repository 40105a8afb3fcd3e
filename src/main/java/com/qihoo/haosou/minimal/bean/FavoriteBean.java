package com.qihoo.haosou.minimal.bean;

import java.util.Date;

/**
 * One favourite (bookmark). The database table is named after this class, so the class name must
 * stay FavoriteBean.
 */
public class FavoriteBean {
    public int id;
    public String url;
    /**
     * The URL as first requested, before redirects.
     */
    public String originalUrl;
    public String title;
    public String favicon;
    public Date time;
}
