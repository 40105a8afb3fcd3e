/*
 * Four key-storage kinds; UNKNOWN is declared first and holds ordinal 0.
 */
package com.qihoo.freewifi.plugin.wifi;

public enum KeyStorageType
{

    UNKNOWN, SHARED, DATABASE, ROOT
}
