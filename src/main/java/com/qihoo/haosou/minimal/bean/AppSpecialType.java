/*
 * Categories that App.getSpeType derives from an entry's type string, with Nomal for any other
 * value.
 */
package com.qihoo.haosou.minimal.bean;

public enum AppSpecialType {
    OneBox,
    Nomal,
    OpeninApp,
    Dianjing
}
