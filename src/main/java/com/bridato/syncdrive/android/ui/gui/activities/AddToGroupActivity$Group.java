package com.bridato.syncdrive.android.ui.gui.activities;

/**
 * A cloud group the selected contacts can be added to.
 */
class AddToGroupActivity$Group {

    final AddToGroupActivity activity;
    String groupId;
    String name;
    int count;

    AddToGroupActivity$Group(AddToGroupActivity activity) {
        this.activity = activity;
    }
}
