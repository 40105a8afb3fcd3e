package com.qihoo.haosou._public.event;

/**
 * Asks for the plugin process to be killed.
 */
public class KillPluginEvent {
}
