package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The size presets of the size dialog. Presets larger than the account allows come first and are
 * disabled: those before firstEnabledIndex.
 */
class GroupspaceCreateActivity$CheckedItemAdapter extends ArrayAdapter<String> {

    int firstEnabledIndex = 0;

    GroupspaceCreateActivity$CheckedItemAdapter(Context context, int resource, int textViewResourceId, String[] objects) {
        super(context, resource, textViewResourceId, objects);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return firstEnabledIndex == 0;
    }

    @Override
    public boolean isEnabled(int position) {
        return position >= firstEnabledIndex;
    }
}
