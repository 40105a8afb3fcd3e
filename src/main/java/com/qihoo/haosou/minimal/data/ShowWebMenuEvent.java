/*
 * Has no members; instances are distinguished only by class.
 */
package com.qihoo.haosou.minimal.data;

public class ShowWebMenuEvent {
}
