/*
 * Marker event with no fields; its type alone is the message.
 */
package com.qihoo.haosou.minimal.view.card;

public class RequestSuggestCardsEvent {
}
