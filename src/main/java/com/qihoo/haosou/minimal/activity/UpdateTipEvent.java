package com.qihoo.haosou.minimal.activity;

/**
 * Asks the version screen to show its update tip; carries nothing.
 */
public class UpdateTipEvent {
}
