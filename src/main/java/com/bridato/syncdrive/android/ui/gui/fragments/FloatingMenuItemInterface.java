package com.bridato.syncdrive.android.ui.gui.fragments;

/**
 * Owner of a FloatingMenuAdapter's items: tells for each item id whether it shows, whether it is
 * the selected one and how many new shares its badge counts.
 */
public interface FloatingMenuItemInterface {
    boolean isItemEnabled(int id);

    boolean isSelectedItem(int id);

    int getNewSharesCount(int itemId);
}
