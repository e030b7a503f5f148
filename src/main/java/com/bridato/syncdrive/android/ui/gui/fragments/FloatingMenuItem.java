package com.bridato.syncdrive.android.ui.gui.fragments;

/**
 * One row of a FloatingMenuAdapter. Its visibility, selection and badge are asked of the owner
 * each time, so the row follows the owner's state.
 */
class FloatingMenuItem {

    private final FloatingMenuAdapter adapter;
    private final int id;
    private final String name;
    private final int image;
    private final int imageSelect;
    private final FloatingMenuItemInterface menuItemInterface;
    private final boolean showFooter;

    FloatingMenuItem(FloatingMenuAdapter adapter, int id, String name, int image, int imageSelect,
            FloatingMenuItemInterface menuItemInterface, boolean showFooter) {
        this.adapter = adapter;
        this.id = id;
        this.name = name;
        this.image = image;
        this.imageSelect = imageSelect;
        this.menuItemInterface = menuItemInterface;
        this.showFooter = showFooter;
    }

    /** The item id. */
    final int getId() {
        return id;
    }

    /** Whether the item is listed. */
    final boolean isListed() {
        return menuItemInterface.isItemEnabled(id);
    }

    /** Whether the item can be clicked. */
    final boolean isClickable() {
        return menuItemInterface.isItemEnabled(id);
    }

    /** Whether the item is the selected one. */
    final boolean isSelected() {
        return menuItemInterface.isSelectedItem(id);
    }

    /** The badge count, -1 for none. */
    final int getBadgeCount() {
        return menuItemInterface.getNewSharesCount(id);
    }

    /** The icon when not selected. */
    final int getImage() {
        return image;
    }

    /** The icon when selected. */
    final int getSelectedImage() {
        return imageSelect;
    }

    /** The label. */
    final String getName() {
        return name;
    }

    /** Whether the section footer under the item shows. */
    final boolean showsFooter() {
        return showFooter;
    }
}
