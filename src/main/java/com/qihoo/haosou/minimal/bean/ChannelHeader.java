/*
 * Holds a boolean flag and a script string as two independent properties; nothing links them, so
 * the flag can be true while the string is null.
 */
package com.qihoo.haosou.minimal.bean;

public class ChannelHeader {
    private boolean useJs;

    public String getChannelJs() {
        return channelJs;
    }

    public void setChannelJs(String channelJs) {
        this.channelJs = channelJs;
    }

    private String channelJs;

    public boolean isUseJs() {
        return useJs;
    }

    public void setUseJs(boolean useJs) {
        this.useJs = useJs;
    }
}
