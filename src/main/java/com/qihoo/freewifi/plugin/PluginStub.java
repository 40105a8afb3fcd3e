/*
 * Declares an empty final class with no declared fields or methods.
 */
package com.qihoo.freewifi.plugin;

public final class PluginStub {
}
