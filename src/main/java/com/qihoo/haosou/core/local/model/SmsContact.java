package com.qihoo.haosou.core.local.model;

/**
 * A text message: the sender's address, its text and the sender's name once looked up.
 */
public class SmsContact {
    public String address;
    public String content;
    public String name;

    public SmsContact() {
    }
}
