/*
 * Callback reporting an action on a card by its id, position and value.
 */
package com.qihoo.haosou.minimal.view.card;

public interface CardActionListener {
    void onAction(String cardId, int pos,String value);
}
