/*
 * Task that loads the groups in doInBackground and then builds the group list in onPostExecute.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.minonia.util.Log;

class AddToGroupActivity$ShowGroupListAsyncTask extends AsyncTask<Void, Void, Void> {

    final AddToGroupActivity activity;

    public AddToGroupActivity$ShowGroupListAsyncTask(AddToGroupActivity activity, Log log) {
        super(log);
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        AddToGroupActivity.loadGroups(activity);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // showGroupList hands activity.groups to the adapter, so it relies on loadGroups having
        // filled that list first.
        AddToGroupActivity.showGroupList(activity);
    }
}
