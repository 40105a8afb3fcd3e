/*
 * Sticky marker posted after background setup has built the trie and database.
 */
package com.qihoo.haosou.minimal;

public class ConfigReadyEvent {
}
