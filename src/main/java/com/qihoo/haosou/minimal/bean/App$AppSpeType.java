package com.qihoo.haosou.minimal.bean;

/**
 * Special kinds of app entry chosen from the type string.
 */
public enum App$AppSpeType {
    OneBox,
    Nomal,
    OpeninApp,
    Dianjing
}
