/*
 * Six plain constants; the enum carries no fields or methods.
 */
package com.qihoo.haosou.minimal.view.webview;

public enum Html5Method
{
    OpenSlideMenu,
    StartSpeech,
    OpenSearchBox,
    Search,
    Website,
    GoBack
}
