package com.qihoo.haosou.minimal.view;

/**
 * What a DismissCallback may hand back to undo a removal from an EnhancedListView.
 */
public interface UndoAction {
}
