/*
 * Empty public class that declares no fields, methods or constructors.
 */
package com.qihoo.haosou.minimal.activity;

public class EmptySettingHolder {
}
