/*
 * Public-field record for one news item; its strings start empty rather than null, its flags false
 * and peopleNum 0.
 */
package com.qihoo.haosou.minimal.bean;

public class NewsBean {
    public int id;
    public String urlString = "";
    public String titleString = "";
    public String recordTime = "";
    public String timestamp = "";
    public boolean isHot = false;
    public boolean isNew = false;
    public int peopleNum = 0;

}
