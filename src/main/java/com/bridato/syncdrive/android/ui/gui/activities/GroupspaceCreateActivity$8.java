package com.bridato.syncdrive.android.ui.gui.activities;

import android.view.MenuItem;
import android.view.View;

/**
 * The create item's own view: a tap acts as the menu item would.
 */
class GroupspaceCreateActivity$8 implements View.OnClickListener {
    final GroupspaceCreateActivity activity;
    final MenuItem item;

    GroupspaceCreateActivity$8(GroupspaceCreateActivity activity, MenuItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        activity.onOptionsItemSelected(item);
    }
}
