/*
 * Receives the text of every input field, in the order the fields were created.
 */
package com.qihoo.haosou.minimal.view.dialog;

public interface InputCallback {
    void onInputConfirmed(String... value);
}
