/*
 * Declares a public class in this package with no fields or methods.
 */
package com.qihoo.haosou.minimal.view.card;

public class CardHelper {
}
