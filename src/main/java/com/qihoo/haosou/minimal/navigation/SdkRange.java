/*
 * Holds one items entry: its min and max SDK bounds, the raw item string, and the id groups split
 * from that string by parseGroups.
 */
package com.qihoo.haosou.minimal.navigation;

import java.util.ArrayList;
import java.util.List;

public class SdkRange {

    private int minSdk;
    private int maxSdk;
    public String item;
    /**
     * Stays null until parseGroups is called.
     */
    private List<ItemGroup> groups;

    /**
     * Splits on "|" into groups and on "," into ids, so "1,2|3" gives groups [1,2] and [3], each
     * linked back to this range. Each call replaces earlier groups. An empty or non-numeric piece
     * makes parseInt throw, and a null string throws before anything is built.
     */
    public void parseGroups(String str) {
        String[] temp = str.split("\\|");
        groups = new ArrayList<ItemGroup>();
        for(int i=0; i < temp.length; i++) {
        	ItemGroup ig = new ItemGroup(this);
        	List<Integer> itemgroup = new ArrayList<Integer>();
        	String[] str2 = temp[i].split(",");

            for(int j = 0; j < str2.length; j++) {
                itemgroup.add(Integer.parseInt(str2[j]));
            }

            ig.ids = itemgroup;
            groups.add(ig);
        }
    }

    public void setMinSdk(int minSdk) {
        this.minSdk = minSdk;
    }

    public void setMaxSdk(int maxSdk) {
        this.maxSdk = maxSdk;
    }

    public int getMinSdk() {
        return minSdk;
    }

    public int getMaxSdk() {
        return maxSdk;
    }

    public List<ItemGroup> getGroups() {
        return groups;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }
}
