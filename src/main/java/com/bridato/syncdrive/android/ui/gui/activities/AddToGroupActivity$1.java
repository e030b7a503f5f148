/*
 * Click listener for the add-group row that forwards every click to
 * AddToGroupActivity.showCreateGroupDialog for the activity it was built with.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.view.View;

class AddToGroupActivity$1
        implements android.view.View.OnClickListener {

    final AddToGroupActivity activity;

    AddToGroupActivity$1(AddToGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddToGroupActivity.showCreateGroupDialog(activity);
    }
}
