/*
 * Four encryption kinds, with UNKNOWN declared first and so holding ordinal 0.
 */
package com.qihoo.freewifi.plugin.wifi;

enum EncryptionType
{

    UNKNOWN, WPA, WPA2, WPA_WPA2
}
