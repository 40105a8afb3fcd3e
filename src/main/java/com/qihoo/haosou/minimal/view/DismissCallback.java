package com.qihoo.haosou.minimal.view;

/**
 * Told when an EnhancedListView row is swiped away or closed; may return a way to undo it, or
 * null.
 */
public interface DismissCallback {
    UndoAction onRemoveTab(EnhancedListView listView, int position);
}
