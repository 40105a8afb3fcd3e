/*
 * An enum with exactly two constants, HOME and EXIT.
 */
package com.qihoo.haosou.minimal.data;

public enum NavAction {
    HOME,
    EXIT
}
