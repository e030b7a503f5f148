/*
 * Row-click listener for the group list that adds the activity's contact ids to the clicked group
 * through an ADD_GROUP_CONTACT service call, with the activity receiving the result.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.bridato.syncdrive.android.model.nab.util.NabActions;

import java.util.HashMap;
import java.util.List;

class AddToGroupActivity$3 implements android.widget.AdapterView.OnItemClickListener {

    final AddToGroupActivity activity;

    AddToGroupActivity$3(AddToGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap<String, List<String>> groupAssociation = new HashMap<String,List<String>>();

        // position indexes activity.groups, the same list the adapter draws from; e.g. contact ids
        // [7, 9] on a row whose group id is g1 give the map {g1: [7, 9]}.
        groupAssociation.put(activity.groups.get(position).groupId, activity.contactIds);
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("param_group_contact_association", groupAssociation);
        params.put("param_addressbook_account_name", activity.accountName);
        activity.showWaitDialog();
        activity.mNabManager.getRemoteAccess().makeServiceCall(NabActions.ADD_GROUP_CONTACT, params, activity);
    }
}
