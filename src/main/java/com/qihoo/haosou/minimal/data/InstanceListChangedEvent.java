package com.qihoo.haosou.minimal.data;

/**
 * Posted by WebviewManager whenever its list of open tabs changes; it carries nothing.
 */
public class InstanceListChangedEvent {
}
