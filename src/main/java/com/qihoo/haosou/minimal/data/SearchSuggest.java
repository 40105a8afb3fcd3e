/*
 * Contains no members; an instance carries no data.
 */
package com.qihoo.haosou.minimal.data;

public class SearchSuggest {
}
