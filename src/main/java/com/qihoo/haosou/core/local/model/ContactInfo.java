package com.qihoo.haosou.core.local.model;

/**
 * A contact with one phone number. id is the contact's row id; contactId names the same contact
 * for its photo. phone is the number as shown and phoneNumber the one dialled.
 */
public class ContactInfo {
    public long id;
    public long contactId;
    public String name;
    public String phone;
    public String phoneNumber;
    public byte[] photo;

    public ContactInfo() {
    }
}
