/*
 * Loads cloud contacts into a list through a loader and binds each row from a cursor with the
 * columns _id, display_name, favoriate and guid. onCreate reads the account and
 * recipient-selection arguments, onCreateView builds the adapter, and onActivityCreated starts the
 * loader, whose results are swapped into the adapter. Selection is stored by row position in
 * selectedIds and drives the row highlight and the host's paging, which is off while anything is
 * selected. In recipient selection it also drives an action mode whose end returns the selected
 * guids and finishes the activity. When nothing is selected, a tap opens the contact card.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.nab.ContactCardActivity;
import com.bridato.syncdrive.android.ui.nab.customViews.SecurePinneadHeaderListView;
import com.torsavio.android.sync.provider.ContactsCloud;

/**
 * Lists the cloud contacts (not those marked deleted) by name. A tap opens the contact card; in
 * recipient selection a long press (and then a tap) toggles a contact's selection, and the end of its
 * action mode gives the selected contacts' guids back ("share_recipient_ids"), as the groups page gives its groups.
 */
public class ContactListFragmentCursor extends AbsContactsFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * The same id is used by initLoader and restartLoader, so a restart replaces that same load.
     */
    private static final int CONTACTS_LOADER_ID = 51326;
    /**
     * bindView and onDestroyActionMode read these columns by index: 1 is the shown name, 2 the
     * favourite flag and 3 the guid given back to the caller, so reordering the array means
     * changing those indexes.
     */
    static final String[] CONTACTS_PROJECTION = {"_id", "display_name", "favoriate", "guid"};

    String currentAccount;
    boolean isSelectRecipients;
    final SparseBooleanArray selectedIds = new SparseBooleanArray();
    private CursorAdapter mAdapter;
    private SecurePinneadHeaderListView mList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the arguments carry no account name, and then the loader lists every account's
        // contacts.
        currentAccount = getArguments().getString("currentAccountName");
        isSelectRecipients = getArguments().getBoolean("select_recipients", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ak, container, false);
        mList = (SecurePinneadHeaderListView) view.findViewById(android.R.id.list);
        mAdapter = new CursorAdapter(getActivity(), null, 0) {
            @Override
            public View newView(Context context, Cursor cursor, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(R.layout.am, parent, false);
            }

            @Override
            public void bindView(View row, Context context, Cursor cursor) {
                ((TextView) row.findViewById(R.id.hR)).setText(cursor.getString(1));
                ((ImageView) row.findViewById(R.id.jl)).setImageResource(R.drawable.w);
                ImageView favourite = (ImageView) row.findViewById(R.id.eC);
                favourite.setImageResource(R.drawable.A);
                // Any non-zero favoriate value shows the favourite image; zero hides it but keeps
                // its space.
                favourite.setVisibility(cursor.getInt(2) != 0 ? View.VISIBLE : View.INVISIBLE);
                // Keyed by cursor position, the same key toggleSelection stores, and set for every
                // row because rows are recycled.
                row.setBackgroundResource(selectedIds.get(cursor.getPosition()) ? R.color.c : android.R.color.transparent);
            }
        };
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(this);
        mList.setOnItemLongClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getLoaderManager().initLoader(CONTACTS_LOADER_ID, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // A page of one account lists that account's contacts ("" is the device's page).
        boolean oneAccount = currentAccount != null;
        // With an account, its name is bound to the ? placeholder; without one, the query only
        // leaves out deleted rows. Names sort ascending with the LOCALIZED collation.
        return new CursorLoader(getActivity(), ContactsCloud.Contacts.CONTENT_URI, CONTACTS_PROJECTION,
                oneAccount ? "deleted=0 AND account_name=?" : "deleted=0",
                oneAccount ? new String[] {currentAccount} : null, "display_name COLLATE LOCALIZED asc");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        mAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Gives the adapter null so it stops using the cursor the loader is releasing.
        mAdapter.swapCursor(null);
    }

    @Override
    public void restartLoader() {
        // Runs the query again under the same id; AbsContactsFragment.refresh comes here.
        getLoaderManager().restartLoader(CONTACTS_LOADER_ID, null, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Once anything is selected, taps add to or take from the selection instead of opening the
        // card.
        if (isContactSelected()) {
            toggleSelection(position);
            return;
        }
        Intent intent = new Intent(getActivity(), ContactCardActivity.class);
        intent.putExtra("contact_key", String.valueOf(id));
        intent.putExtra("currentAccountName", currentAccount);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isSelectRecipients) {
            return false;
        }
        toggleSelection(position);
        return true;
    }

    final void toggleSelection(int position) {
        if (selectedIds.get(position)) {
            selectedIds.delete(position);
        } else {
            selectedIds.put(position, true);
        }
        if (mFragmentStatusListener != null) {
            // Paging is off while any contact is selected and back on once the last one is
            // deselected.
            mFragmentStatusListener.setPagingEnabled(!isContactSelected());
        }
        mAdapter.notifyDataSetChanged();
        // Starts the action mode only on the first selection in recipient selection; later toggles
        // find mActionMode set and reuse it.
        if (isSelectRecipients && mActionMode == null && isContactSelected()) {
            mActionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    // Builds one guid per selected position in ascending position order, since
                    // SparseBooleanArray keeps its keys sorted: if positions 4 and 1 are selected,
                    // the result holds row 1's guid, then row 4's.
                    String[] guids = new String[selectedIds.size()];
                    for (int i = 0; i < guids.length && mAdapter.getCursor().moveToPosition(selectedIds.keyAt(i)); i++) {
                        guids[i] = mAdapter.getCursor().getString(3);
                    }
                    // The guids go back as the activity's result under "share_recipient_ids", and
                    // finishing right after ends the selection screen.
                    getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("share_recipient_ids", guids));
                    getActivity().finish();
                }
            });
        }
    }

    /** True while at least one contact is selected. */
    public boolean isContactSelected() {
        return selectedIds.size() > 0;
    }
}
