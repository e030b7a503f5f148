/*
 * Builds one page fragment per key of the accounts map, in the order the map's keys iterate, and
 * passes the pager's adapter type and its two selection flags as fragment arguments. The pager's
 * fields are read each time a page is created, not copied when the adapter is built, so later
 * changes to them reach only pages made after the change.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One page per cloud account: the account's contacts, or its groups for a groups pager.
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {
    private final AbsContactsViewPager pager;
    private final List<String> accountNames;
    private int selectedPosition;

    public MyFragmentAdapter(AbsContactsViewPager pager, FragmentManager fragmentManager, Map<String, String> accounts) {
        super(fragmentManager);
        this.pager = pager;
        // A copy of the key set is taken, so later changes to the map do not change the page count
        // or order, and the map's values are not used here.
        this.accountNames = new ArrayList<String>(accounts.keySet());
    }

    @Override
    public int getCount() {
        return accountNames.size();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putString("adapter_type", pager.adapterType);
        args.putString("currentAccountName", accountNames.get(position));
        args.putBoolean("select_recipients", pager.toSelectRecipient);
        args.putBoolean("add_contacts_share", pager.toAddAdditionalContacts);
        // A null adapter type short-circuits to the contacts list and never reaches
        // isGroupsAdapter.
        AbsContactsFragment fragment = pager.adapterType != null && QueryLogicHelper.isGroupsAdapter(pager.adapterType)
                ? new GroupListFragmentCursor() : new ContactListFragmentCursor();
        fragment.setArguments(args);
        return fragment;
    }

    public void onPageSelected(int position) {
        selectedPosition = position;
    }
}
