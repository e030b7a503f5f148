/*
 * Lists the contacts that belong to a share or a selection and lets the user select entries and
 * remove them through a contextual action mode. onCreate reads the share item, the share uid and
 * the group contacts from the arguments. onCreateView then builds the list from one of three
 * sources, picked by which of mShareDescriptionItem and groupContacts are set. Clicks toggle the
 * selection in the adapter. onItemSelected starts, updates or ends the action mode, whose title
 * spinner shows the selected count. The ActionModeCallback shares mActionMode, mAdapter and
 * mFragmentStatusListener with this class and calls performDeleteOperationOnContacts from its
 * delete item.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.torsavio.android.sync.provider.ContactsCloud;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ShareResourcesQueryDto;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractBaseFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentStatusListener;
import com.bridato.syncdrive.android.ui.nab.adapters.ShareEditContactFragmentAdapter;
import com.bridato.syncdrive.android.ui.nab.customViews.SecurePinneadHeaderListView;
import com.bridato.syncdrive.android.ui.util.ShareOptionsHelper;
import com.minonia.cloudshare.api.dto.CsDtoBuilder;
import com.minonia.cloudshare.containers.ContactsDescriptionItem;
import com.minonia.cloudshare.containers.ShareDescriptionItem;
import com.minonia.cloudshare.containers.ShareResourceDescriptionItem;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.contacts.ContactData;
import com.minonia.containers.contacts.GroupData;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ShareEditContactsFragment extends AbstractBaseFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, Constants {

    private static final String LOG_TAG = "ShareEditContactsFragment";

    /**
     * A non-empty value makes isManageShareScreen return true, which stops the callback from
     * calling ShareActivity.showDetailIfNeeded when the mode closes.
     */
    String shareUID = null;

    /**
     * Null whenever no action mode is running; the callback sets it back to null when the mode is
     * destroyed.
     */
    ActionMode mActionMode;

    ShareEditContactFragmentAdapter mAdapter;

    ShareDescriptionItem mShareDescriptionItem;

    /**
     * Optional; when it is set, paging is turned off while the action mode runs and turned back on
     * when the mode ends.
     */
    FragmentStatusListener mFragmentStatusListener;

    /**
     * Holds ContactsDescriptionItem objects for selection and share sources, and ContactData
     * objects for group contacts; its indices are the adapter positions used by the delete
     * operation.
     */
    List<Object> contactsDescriptionItems;

    List<ShareResourceDescriptionItem> shareResourceItems;

    GroupData groupContacts;

    List<DescriptionItem> contactsToEdit;

    private Spinner mActionModeSpinner;
    private LinearLayout mActionModeSpinnerLayout;

    @Inject
    ShareOptionsHelper mShareOptionsHelper;
    @Inject
    Converter mConverter;
    @Inject
    CsDtoBuilder mCsDtoBuilder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must return a bundle; missing keys simply leave these fields null.
        mShareDescriptionItem = (ShareDescriptionItem) this.getArguments().getSerializable("share_item_dto");
        shareUID = getArguments().getString("share_uid");
        groupContacts = (GroupData) this.getArguments().getSerializable("group_contacts");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent because it becomes the action mode's custom view instead of
        // part of the fragment's layout.
        mActionModeSpinnerLayout = (LinearLayout) inflater.inflate(R.layout.d,
                null);
        mActionModeSpinner = (Spinner) mActionModeSpinnerLayout.findViewById(R.id.lR);
        View view = inflater.inflate(R.layout.ak, null);
        SecurePinneadHeaderListView edit_contacts_list = (SecurePinneadHeaderListView) view.findViewById(android.R.id.list);
        // Group contacts are read-only: no click listeners are set, so no selection or action mode
        // can start for them.
        if (groupContacts == null) {
            edit_contacts_list.setOnItemLongClickListener(this);
            edit_contacts_list.setOnItemClickListener(this);
        }
        getContactsToEdit();
        // With no items, mAdapter stays null and the list is given no adapter, so nothing is shown
        // and no action mode starts.
        if (contactsDescriptionItems != null && !contactsDescriptionItems.isEmpty()) {
            mAdapter = new ShareEditContactFragmentAdapter(getActivity().getApplicationContext(),
                    R.layout.am, contactsDescriptionItems,
                    mConverter);
            if (groupContacts == null) {
                startActionMode();
                refreshActionBar();
                mActionMode.setCustomView(mActionModeSpinnerLayout);
                // The spinner only displays the "N selected" title, so it is made non-clickable.
                mActionModeSpinner.setClickable(false);
            }
        }
        edit_contacts_list.setAdapter(mAdapter);
        return view;
    }

    private void getContactsToEdit() {
        contactsDescriptionItems = new ArrayList<Object>();
        // If both the share item and the group are set, none of the branches runs and the list
        // stays empty.
        if (mShareDescriptionItem == null && groupContacts == null) {
            getOnlyContactResources();
        } else if (groupContacts != null && mShareDescriptionItem == null) {
            getContactDetailsFromDB();
        } else if (mShareDescriptionItem != null && groupContacts == null) {
            getContactResourceDetailsFromDB();
        }
    }

    private void getOnlyContactResources() {
        contactsToEdit = mShareOptionsHelper.getSelection();
        // Only contact entries from the helper's selection are kept; entries of any other type are
        // skipped.
        for (DescriptionItem contactItem : contactsToEdit) {
            if (contactItem instanceof ContactsDescriptionItem) {
                contactsDescriptionItems.add(contactItem);
            }
        }
    }

    private void getContactResourceDetailsFromDB() {
        shareResourceItems = mShareDescriptionItem.getResources();
        if (shareResourceItems != null) {
            for (ShareResourceDescriptionItem shareResourceItems : shareResourceItems) {
                // Only resources that CsDtoBuilder treats as contacts are turned into list items;
                // the other resources of the share are ignored.
                if (CsDtoBuilder.isContactResource(shareResourceItems)) {
                    ContactsDescriptionItem item = new ContactsDescriptionItem();
                    item.setName(shareResourceItems.getName());
                    item.setContactGuid(shareResourceItems.getResourceId());
                    item.setUID(shareResourceItems.getUid());
                    String[] projection = {
                            "photo_uri", "favoriate"
                    };
                    Cursor cursor = getActivity().getContentResolver().query(
                            ContactsCloud.Contacts.CONTENT_URI, projection,
                            "guid = ? ",
                            new String[] {
                                    shareResourceItems.getResourceId()
                            }, null);
                    // Photo and favorite come from the first matching provider row; with no row,
                    // or if reading fails, the item is still added with its name, guid and uid
                    // only.
                    if (cursor != null && cursor.getCount() > 0) {
                        try {
                            cursor.moveToFirst();
                            item.setPictureUri(cursor.getString(cursor
                                    .getColumnIndex("photo_uri")));
                            item.setIsFavorite(cursor.getInt(cursor
                                    .getColumnIndex("favoriate")));
                        } catch (Exception e) {
                        } finally {
                            if (cursor.isClosed() == false)
                                cursor.close();
                        }
                    } else if (cursor != null) {
                        cursor.close();
                    }
                    contactsDescriptionItems.add(item);
                }
            }
        }
    }

    private void getNameFromDB(ContactData contactData) {
        // Queries every data row for the contact's guid and scans all of them, so if several name
        // rows exist, the last one wins.
        Cursor cursor = getActivity().getContentResolver().query(ContactsCloud.Data.CONTENT_URI,
                null,
                "guid = ? ",
                new String[] {
                        contactData.getGuid()
                }, null);
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    String value = cursor.getString(cursor.getColumnIndex("mimetype"));
                    // Only the name row is used: data2 supplies the first name and data3 the last
                    // name.
                    if (value.equals("vnd.vcast.cursor.item/name")) {
                        buildFirstNameData(cursor, contactData);
                        buildLastName(cursor, contactData);
                    }
                }
            } catch (Exception e) {
            } finally {
                if (cursor.isClosed() == false)
                    cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
    }

    private void buildFirstNameData(Cursor cursor, ContactData contactData) {
        if (contactData != null) {
            contactData.setFirstName(cursor.getString(cursor
                    .getColumnIndex("data2")));
        }
    }

    private void buildLastName(Cursor cursor, ContactData contactData) {
        if (contactData != null) {
            contactData.setLastName(cursor.getString(cursor
                    .getColumnIndex("data3")));
        }
    }

    private void getContactDetailsFromDB() {
        for (ContactData contactlist : groupContacts.getContactDataList()) {
            // Extra lookups run only for a previously shared group; otherwise each ContactData is
            // added exactly as it arrived in the arguments.
            if (groupContacts.isPreviouslyShared()) {
                String[] projection = {
                        "photo_uri", "wsgid"
                };
                Cursor cursor = getActivity().getContentResolver().query(
                        ContactsCloud.Contacts.CONTENT_URI, projection,
                        "guid = ? ",
                        new String[] {
                                contactlist.getGuid()
                        }, null);
                if (cursor != null && cursor.getCount() > 0) {
                    try {
                        cursor.moveToFirst();
                        contactlist.setPhotoUri(cursor.getString(cursor
                                .getColumnIndex("photo_uri")));
                        contactlist.setWsgid(cursor.getString(cursor
                                .getColumnIndex("wsgid")));
                    } catch (Exception e) {
                    } finally {
                        if (cursor.isClosed() == false)
                            cursor.close();
                    }
                } else if (cursor != null) {
                    cursor.close();
                }
                // get the FirstName and LastName From the DB
                getNameFromDB(contactlist);
            }
            contactsDescriptionItems.add(contactlist);
        }
    }

    protected boolean isManageShareScreen() {
        // TextUtils.isEmpty treats both null and "" as empty, so both mean this is not the
        // manage-share screen.
        if (!TextUtils.isEmpty(shareUID)) {
            return true;
        }
        return false;
    }

    /**
     * The listener invoked whenever an item on the listView is long-clicked. This handler is used to update the action bar
     * when an item is selected.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long rowId) {
        onItemSelected(position);
        // Returning true consumes the long click, so the regular click listener does not toggle
        // the same row a second time.
        return true;
    };

    /**
     * The listener invoked whenever an item on the listView is clicked. This handler is used to update the action bar when
     * an item is selected.
     */
    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long rowId) {
        // A plain click changes the selection only once a long click has started an action mode.
        if (mActionMode != null) {
            onItemSelected(position);
        }
    };

    /**
     * Deletes the selected contacts, either from the share or from the current selection.
     */
    final void performDeleteOperationOnContacts() {
        // The cast below holds because this runs only from the action mode, which is never started
        // for group contacts, so the list then holds only ContactsDescriptionItem objects.
        SparseBooleanArray checked = mAdapter.getSelectedIds();
        // Keys are stored in ascending order and are visited from the highest down; for example,
        // with rows 1 and 3 selected, row 3 is removed first, so row 1 keeps its position.
        for (int i = (checked.size() - 1); i >= 0; i--) {
            if (checked.valueAt(i)) {
                List<ContactsDescriptionItem> contacts = new ArrayList<ContactsDescriptionItem>();
                ContactsDescriptionItem item = (ContactsDescriptionItem) contactsDescriptionItems
                        .get(checked.keyAt(i));
                contacts.add(item);
                // With a share item, each contact is passed as a one-element list, together with a
                // query carrying shareUID, to shareResources; otherwise the helper's selection is
                // updated by findSelectionIndex.
                if (mShareDescriptionItem != null) {
                    ShareResourcesQueryDto mShareResourcesQueryDto = new ShareResourcesQueryDto();
                    mShareResourcesQueryDto.setShareUid(shareUID);
                    mShareOptionsHelper.shareResources(getActivity(), null, mShareResourcesQueryDto, contacts);
                } else{
                    mShareOptionsHelper.findSelectionIndex(contacts);
                }
                mAdapter.remove(checked.keyAt(i));
            }
        }
        if (checked != null && checked.size() > 0) {
            // Finishing the mode runs the callback's onDestroyActionMode, which clears the
            // selection and refreshes the list; if nothing was selected, the mode stays open.
            mActionMode.finish();
        }
    }

    /**
     * Toggles the selection of the item at the given position and updates the action mode.
     */
    public void onItemSelected(int position) {
        // Rule1 means any selection exists, and rule2 means both counts agree it is non-empty. A
        // selection with no running mode starts one. An empty selection ends a running mode, and a
        // status listener, if set, is told.
        mAdapter.toggleSelection(position);
        boolean checkedCount = mAdapter.getSelectedCount() > 0;
        boolean hasCheckedPositions = mAdapter.getSelectedIds().size() > 0;
        boolean pictureActionRule1 = hasCheckedPositions || checkedCount;
        boolean pictureActionRule2 = hasCheckedPositions && checkedCount;
        // Example: with no mode running, selecting a first row makes rule1 true and starts the
        // mode; with a mode running, deselecting the last row makes rule2 false and finishes it.
        if (!pictureActionRule1 || mActionMode != null) {
            if (!pictureActionRule2 && mActionMode != null) {
                mActionMode.finish();
                if (mFragmentStatusListener != null) {
                    mFragmentStatusListener.setPagingEnabled(true);
                }
            }
        } else {
            startActionMode();
        }
        // Runs after every toggle, so the title count follows each change while the mode is open.
        if (mActionMode != null) {
            refreshActionBar();
            mActionMode.setCustomView(mActionModeSpinnerLayout);
        }

    }

    /**
     * Starts the contextual action mode if it is not running yet.
     */
    private void startActionMode() {
        // The null check keeps a second mode from starting, but paging is turned off on every
        // call.
        if (mActionMode == null) {
            mActionMode = ((AppCompatActivity) getActivity())
                    .startSupportActionMode(new ShareEditContactsFragment$ActionModeCallback(this));
        }
        if (mFragmentStatusListener != null) {
            mFragmentStatusListener.setPagingEnabled(false);
        }

    }

    /**
     * Manages the Actionbar title when one or multiple contacts are selected
     */
    private void refreshActionBar() {

        // Example: two selected rows give the single spinner entry "2 selected".
        String title = String.valueOf(mAdapter.getSelectedCount()) + " selected";
        String[] strings = {title };
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_dropdown_item_1line, android.R.id.text1,
                strings);

        mActionModeSpinner.setAdapter(dataAdapter);
    }

}
