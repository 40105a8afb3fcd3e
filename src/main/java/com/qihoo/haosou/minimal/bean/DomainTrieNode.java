/*
 * One trie node whose children sit in a LinkedList searched linearly by character, so lookup time
 * grows with the number of children; DomainTrie alone updates count and isEnd.
 */
package com.qihoo.haosou.minimal.bean;

import java.util.LinkedList;

class DomainTrieNode {
    final DomainTrie trie;
    LinkedList<DomainTrieNode> childList;
    boolean isEnd;
    char content;
    int count;

    public DomainTrieNode(DomainTrie trie, char c) {
        this.trie = trie;
        childList = new LinkedList<DomainTrieNode>();
        isEnd = false;
        content = c;
        count = 0;
    }

    /**
     * Returns the first child with that character; insert adds a child only when none matches, so
     * each character appears at most once per level.
     */
    public DomainTrieNode subNode(char content) {
        if (childList != null) {
            for (DomainTrieNode eachChild : childList) {
                if (eachChild.content == content)
                    return eachChild;
            }
        }
        return null;
    }
}
