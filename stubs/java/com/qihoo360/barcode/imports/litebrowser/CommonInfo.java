/*
 * Stand-in for the lite browser's URL-check SDK type: common request details passed to a URL
 * check. The SDK is not part of this build, and BrowserLiteHelper.verifyUrl does not use it.
 */
package com.qihoo360.barcode.imports.litebrowser;

public class CommonInfo {
}
