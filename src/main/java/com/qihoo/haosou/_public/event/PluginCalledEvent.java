package com.qihoo.haosou._public.event;

/**
 * Posted by code that calls into the plugin process.
 */
public class PluginCalledEvent {
}
