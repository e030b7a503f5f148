/*
 * Builds and updates an overflow menu with three entries: a default item, plus two items with
 * icons whose titles come from string resource ids the caller passes in. The two static add
 * methods insert all three items, and none is ever shown as an action-bar button. updateMenuItems
 * either adds the two icon items again, or hides and disables the default item and retitles the
 * icon items already in the menu.
 */
package com.bridato.syncdrive.android.ui.gui.views;

import android.view.Menu;
import android.view.MenuItem;

import com.bridato.syncdrive.android.model.gui.description.TypeRecognized;
import com.bridato.syncdrive.android.ui.R;

import javax.inject.Inject;

public class DynamicContextMenu {

    private final TypeRecognized typeRecognized;

    @Inject
    public DynamicContextMenu(TypeRecognized typeRecognized) {
        this.typeRecognized = typeRecognized;
    }

    public static void addMenuItems(Menu menu, int firstOption, int secondOption,
            int defaultOption) {
        // Menu.NONE gives order 0, so this item sorts before the icon items, which use orders 3
        // and 120.
        MenuItem item = menu.add(Menu.NONE, R.id.cZ, Menu.NONE, defaultOption);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        MenuItem deleteItem = menu.add(Menu.NONE, R.id.cW, 3, firstOption);
        deleteItem.setIcon(R.drawable.cg);
        deleteItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        MenuItem unlinkButton = menu.add(Menu.NONE, R.id.cT, 120, secondOption);
        unlinkButton.setIcon(R.drawable.cf);
        unlinkButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
    }

    /**
     * Adds the same three items with the same ids, orders, icons and titles as addMenuItems.
     */
    public static void addDefaultMenuItems(Menu menu, int firstOption, int secondOption,
            int defaultOption) {
        MenuItem item = menu.add(Menu.NONE, R.id.cZ, Menu.NONE, defaultOption);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        MenuItem deleteItem = menu.add(Menu.NONE, R.id.cW, 3, firstOption);
        deleteItem.setIcon(R.drawable.cg);
        deleteItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        MenuItem unlinkButton = menu.add(Menu.NONE, R.id.cT, 120, secondOption);
        unlinkButton.setIcon(R.drawable.cf);
        unlinkButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
    }

    public static void updateMenuItems(Menu menu, boolean isVisible, int firstOption,
            int secondOption) {
        MenuItem deleteItem;
        MenuItem unlinkButton;

        // When true, the two icon items are added without removing any earlier copies, and the
        // default item is not touched.
        if (isVisible) {
            deleteItem = menu.add(Menu.NONE, R.id.cW, 3, firstOption);
            deleteItem.setIcon(R.drawable.cg);
            deleteItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            unlinkButton = menu.add(Menu.NONE, R.id.cT, 120, secondOption);
            unlinkButton.setIcon(R.drawable.cf);
            unlinkButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        } else {
            // There is no null check here, so the default item must already be in the menu, as
            // either add method ensures.
            MenuItem item = menu.findItem(R.id.cZ);
            item.setVisible(false);
            item.setEnabled(false);
            deleteItem = menu.findItem(R.id.cW);
            // Each icon item is retitled only if it is found, and it stays visible.
            if (deleteItem != null) {
                deleteItem.setIcon(R.drawable.cg);
                deleteItem.setTitle(firstOption);
            }
            unlinkButton = menu.findItem(R.id.cT);
            if (unlinkButton != null) {
                unlinkButton.setIcon(R.drawable.cf);
                unlinkButton.setTitle(secondOption);
            }
        }
    }
}
