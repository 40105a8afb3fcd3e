/*
 * Empty package-private class that declares no fields or methods.
 */
package com.qihoo.freewifi.plugin.wifi;

class WifiHelper
{
}
