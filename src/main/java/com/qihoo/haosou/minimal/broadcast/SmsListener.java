package com.qihoo.haosou.minimal.broadcast;

/**
 * Receives the text of an incoming short message.
 */
public interface SmsListener {
    void onMessage(String message);
}
