/*
 * Character trie of strings in which each node counts how many stored words pass through it, and
 * isEnd marks where a word ends. insert skips duplicates so that these counts stay exact.
 * deleteWord relies on the counts to cut off the first branch used by that word alone. The root's
 * own character is never compared, because every walk starts at the root's children.
 */
package com.qihoo.haosou.minimal.bean;

public class DomainTrie {
    private DomainTrieNode root;

    public DomainTrie() {
        root = new DomainTrieNode(this, ' ');
    }

    /**
     * An inserted empty string only sets root.isEnd and adds no child, so the trie still reports
     * empty.
     */
    public boolean isEmpty() {
        return root == null || root.childList == null
                || root.childList.size() <= 0;
    }

    public void insert(String str) {
        // Without this duplicate check the counts along the path would rise twice, and a single
        // deleteWord would leave the word's nodes in place.
        if (search(str) == true) {
            return;
        }

        DomainTrieNode current = root;
        for (int i = 0; i < str.length(); i++) {
            DomainTrieNode child = current.subNode(str.charAt(i));
            if (child != null) {
                current = child;
            } else {
                current.childList.add(new DomainTrieNode(this, str.charAt(i)));
                current = current.subNode(str.charAt(i));
            }
            // Counts every node on the path except the root; after inserting "ab" and "ac", node a
            // has 2 and nodes b and c have 1 each.
            current.count++;
        }
        current.isEnd = true;
    }

    /**
     * Only whole stored words match: with only "abc" inserted, search("ab") reaches node b but
     * returns false because b.isEnd is false.
     */
    public boolean search(String str) {
        DomainTrieNode current = root;
        for (int i = 0; i < str.length(); i++) {
            if (current.subNode(str.charAt(i)) == null) {
                return false;
            } else {
                current = current.subNode(str.charAt(i));
            }
        }

        if (current.isEnd == true) {
            return true;
        } else {
            return false;
        }
    }

    public void deleteWord(String str) {
        if (!search(str)) {
            return;
        }
        // 找到删除路径上的node
        DomainTrieNode current = root;

        for (char c : str.toCharArray()) {
            DomainTrieNode d = current.subNode(c);
            // A count of 1 means only this word uses d, so unlinking d drops the rest of the path
            // at once; returning early skips the isEnd reset because that node is gone. Deleting
            // "ab" from {"ab","abc"} instead lowers a and b to 1 and then clears b.isEnd.
            if (d.count == 1) {
                current.childList.remove(d);
                return;
            } else {
                d.count--;
                current = d;
            }
        }
        current.isEnd = false;
    }
}
