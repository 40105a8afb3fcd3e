package com.qihoo360.mobilesafe.barcode.common;

/**
 * The only style id here, used for the shared dialog.
 */
public final class R$style {
    public static final int common_dialog = 2131361815;
}
