/*
 * Builds the pages of the contacts and groups pager. getItem reads the activity's fragment
 * parameters and flags, and also stores each new page in the activity's contact or group list
 * field, so each of those fields points at the page made last of its kind. setPrimaryItem tracks
 * the page in front for getCurrentFragment.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.bridato.syncdrive.android.ui.nab.fragments.AbsContactsFragment;
import com.bridato.syncdrive.android.ui.nab.fragments.ContactListFragmentCursor;
import com.bridato.syncdrive.android.ui.nab.fragments.GroupListFragmentCursor;

/**
 * Makes the pages of the contacts and groups pager from the activity's fragment parameters and
 * keeps the page shown.
 */
class GroupsContactsListActivity$MyFragmentAdapter extends FragmentPagerAdapter {

    final GroupsContactsListActivity activity;
    AbsContactsFragment currentFragment;

    GroupsContactsListActivity$MyFragmentAdapter(GroupsContactsListActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // No parameters yet gives an empty pager rather than a failure.
        return activity.fragmentParams == null ? 0 : activity.fragmentParams.length;
    }

    @Override
    public Fragment getItem(int position) {
        GroupsContactsListActivity$FragmentParams params = activity.fragmentParams[position];
        Bundle args = new Bundle();
        args.putString("adapter_type", params.tag);
        args.putBoolean("add_contacts_share", activity.addContactsShare);
        args.putBoolean("select_recipients", activity.selectRecipients);
        args.putBoolean("group_recipient", activity.groupRecipient);
        AbsContactsFragment fragment;
        // && binds before ||, so a group list is made for a "GROUPS" tab when groupsDataClass is
        // set, or for position 1 whenever recipients are being selected, whatever its tag; for
        // example position 1 tagged "CONTACTS" with selectRecipients true still gets a group list.
        if ("GROUPS".equals(params.tag) && activity.groupsDataClass || activity.selectRecipients && position == 1) {
            activity.groupListFragment = new GroupListFragmentCursor();
            fragment = activity.groupListFragment;
        } else {
            activity.contactListFragment = new ContactListFragmentCursor();
            fragment = activity.contactListFragment;
        }
        fragment.setArguments(args);
        fragment.setFragmentStatusListener(activity);
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The cast holds because getItem only returns AbsContactsFragment pages; until the first
        // call this field is null.
        currentFragment = (AbsContactsFragment) object;
    }

    AbsContactsFragment getCurrentFragment() {
        return currentFragment;
    }
}
