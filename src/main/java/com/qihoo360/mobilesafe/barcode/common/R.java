package com.qihoo360.mobilesafe.barcode.common;

public final class R {
}
