/*
 * Has no fields, so an instance conveys meaning only through its type.
 */
package com.qihoo.haosou.minimal.data;

public class AddFavoriteEvent {
}
