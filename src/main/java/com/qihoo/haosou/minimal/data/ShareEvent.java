package com.qihoo.haosou.minimal.data;

/**
 * A page asks to share: the image, title and description it gives.
 */
public class ShareEvent {
    public String imgUrl;
    public String title;
    public String desc;

    public ShareEvent(String imgUrl, String title, String desc) {
        this.imgUrl = imgUrl;
        this.title = title;
        this.desc = desc;
    }
}
