/*
 * Stand-in for the lite browser's URL-check SDK type: the risk details of a checked URL. The SDK
 * is not part of this build, so it carries nothing.
 */
package com.qihoo360.barcode.imports.litebrowser;

public class ResponseInfo {

    public ResponseInfo() {
    }
}
