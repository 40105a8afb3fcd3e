/*
 * Declares a class with no fields, methods or behaviour.
 */
package com.qihoo.haosou.minimal.view.webview;

public class Html5ConsoleHandler {
}
