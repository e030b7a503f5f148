package com.bridato.syncdrive.android.ui.gui.activities;

/**
 * One page of the contacts and groups pager: its tab title and its list ("CONTACTS" or "GROUPS").
 */
class GroupsContactsListActivity$FragmentParams {

    final GroupsContactsListActivity activity;
    final String name;
    final String tag;

    GroupsContactsListActivity$FragmentParams(GroupsContactsListActivity activity, String name, String tag) {
        this.activity = activity;
        this.name = name;
        this.tag = tag;
    }
}
