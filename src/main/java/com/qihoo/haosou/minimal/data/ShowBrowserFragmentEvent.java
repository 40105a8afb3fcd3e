/*
 * Has no members, so only the class of an instance matters.
 */
package com.qihoo.haosou.minimal.data;

public class ShowBrowserFragmentEvent {
}
