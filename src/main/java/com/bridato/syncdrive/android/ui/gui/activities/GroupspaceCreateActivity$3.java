/*
 * Runnable that applyMaxSize posts to end the MAX_SIZE refresh, re-enable the size field and show
 * the selected size.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.util.UnitValuePair;

class GroupspaceCreateActivity$3 implements Runnable {
    final GroupspaceCreateActivity activity;

    GroupspaceCreateActivity$3(GroupspaceCreateActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        activity.setRefreshing(GroupspaceCreateActivity.Refresh.MAX_SIZE, false);
        activity.sizeText.setEnabled(true);
        // selectedSize is held in MB, so it is multiplied by 1048576 to get bytes for formatting;
        // for example 5120 gives 5368709120.
        UnitValuePair pair = UnitValuePair.fromBytes(Math.round((double) (activity.selectedSize * 1048576L)), activity);
        pair.withRounding();
        activity.sizeText.setText(pair.toString());
    }
}
