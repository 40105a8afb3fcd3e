/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.qihoo.haosou.minimal.util;

class Placeholder {
}
