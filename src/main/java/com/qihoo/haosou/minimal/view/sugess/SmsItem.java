package com.qihoo.haosou.minimal.view.sugess;

import com.qihoo.haosou.core.local.model.SmsContact;
import com.qihoo.haosou.minimal.view.searchview.SearchSourceBase;

/**
 * A text message matching the typed text; getView maps it to view type 5.
 */
public class SmsItem extends SearchSourceBase {
    public SmsContact contact;

    public SmsItem(SmsContact contact) {
        this.contact = contact;
    }
}
