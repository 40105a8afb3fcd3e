package com.qihoo360.saoma;

public final class R {
}
