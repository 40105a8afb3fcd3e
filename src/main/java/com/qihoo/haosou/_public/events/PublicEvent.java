package com.qihoo.haosou._public.events;

/**
 * General notification event.
 */
public class PublicEvent {
}
