/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.qihoo.haosou.minimal.activity;

class PlaceholderHolder {
}
