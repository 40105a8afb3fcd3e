package com.qihoo.haosou.minimal.view.sugess;

import com.qihoo.haosou.core.local.model.ContactInfo;
import com.qihoo.haosou.minimal.view.searchview.SearchSourceBase;

/**
 * A contact matching the typed text; getView maps it to view type 2.
 */
public class ContactItem extends SearchSourceBase {
    public ContactInfo contact;

    public ContactItem(ContactInfo contact) {
        this.contact = contact;
    }
}
