package com.bridato.syncdrive.android.model.datalayer.gui.callback;

/**
 * Receives a page of a list, and progress on the items of the list.
 */
public interface ListGuiCallback<T> extends GuiCallback<T> {

    /** What a progress event reports about an item of the list. */
    enum ProgressAction {
        ITEM_UPDATED, ITEM_REMOVED
    }
}
