/*
 * Sets the contacts screen up in two steps: onCreate gives the layout, and initView fills its
 * container with one AbsContactsViewPager fragment built from the launching intent's extras.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.nab.NabBaseActivity;
import com.bridato.syncdrive.android.ui.nab.fragments.AbsContactsViewPager;

/**
 * The cloud contacts screen: one page per contacts account, each listing that account's contacts
 * (or its groups when "adapter_type" says GROUPS). Its search opens the contact search, its default
 * searchable.
 */
public class ContactsViewPager extends NabBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_view_pager_activity);
    }

    @Override
    public void initView() {
        setTitle(R.string.nabui_contacts_label);
        // The check keeps a recreated screen, whose fragment manager restores the pager itself,
        // from stacking a second pager in the container.
        if (getSupportFragmentManager().findFragmentById(R.id.contacts_pager_container) == null) {
            // A copy, so the default put below leaves the intent's own extras as they were; an
            // intent without extras gives an empty bundle.
            Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            if (args.getString("adapter_type") == null) {
                args.putString("adapter_type", "CONTACTS");
            }
            AbsContactsViewPager pager = new AbsContactsViewPager();
            pager.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.contacts_pager_container, pager).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.aq, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the "hk" item is handled here, by starting the search; any other item goes to the
        // base class.
        return item.getItemId() == R.id.hk ? onSearchRequested() : super.onOptionsItemSelected(item);
    }
}
