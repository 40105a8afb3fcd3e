/*
 * Holds one channel entry that NavigationConfig.parseChannels builds from a "channal" element,
 * with one field per XML attribute and plain accessors. Optional values stay null or 0 when their
 * attribute is absent, because the parser calls those setters only for non-empty values.
 */
package com.qihoo.haosou.minimal.navigation;

import java.util.Map;

public class ChannelItem{
    /**
     * Comes from the required "index" attribute; Integer.parseInt throws during parsing if it is
     * missing or not numeric.
     */
    private int index;
    private String type;
    private String name;
    private String iconName;
    private String uri;
    private String packageAttr;
    private String intentFlag;
    private String action;
    /**
     * Comes from "is_activity"; it stays 0 when that attribute is absent.
     */
    private int isActivity;
    private long cacheTime = 0;
    /**
     * Parsed as a long from the "reacttime" attribute; it stays 0 when absent.
     */
    private long reactTime = 0;
    /**
     * Key/value pairs that parseExtras splits from either a child intent_extras element or an
     * intent_extras attribute; null when neither is present.
     */
    private Map<String, String> intentExtras;
    public int getIndex() {
        return index;
    }
    public void setIndex(int index) {
        this.index = index;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getIconName() {
        return iconName;
    }
    public void setIconName(String iconName) {
        this.iconName = iconName;
    }
    public String getUri() {
        return uri;
    }
    public void setUri(String uri) {
        this.uri = uri;
    }
    public void setPackageAttr(String packageAttr) {
        this.packageAttr = packageAttr;
    }
    public String getIntentFlag() {
            return intentFlag;
    }
    public void setIntentFlag(String intentFlag) {
        this.intentFlag = intentFlag;
    }
    public String getAction() {
            return action;
    }
    public void setAction(String action) {
        this.action = action;
    }
    public int getIsActivity() {
        return isActivity;
    }
    public void setIsActivity(int isActivity) {
        this.isActivity = isActivity;
    }
    public long getCacheTime() {
        return cacheTime;
    }
    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }
	public long getReactTime() {
		return reactTime;
	}
	public void setReactTime(long reactTime) {
		this.reactTime = reactTime;
	}
    public Map<String, String> getIntentExtras() {
        return intentExtras;
    }
    public void setIntentExtras(Map<String, String> intentExtras) {
        this.intentExtras = intentExtras;
    }
}
