/*
 * Shows one account's contact groups from a content provider and lets the user pick groups to
 * share, delete or return to the calling screen. A CursorLoader feeds a CloudGroupsCursorAdapter,
 * and onLoadFinished swaps the cursor in and toggles the empty view and the create-group row. Taps
 * and long presses go through onItemSelected, which keeps guidList and groupIdList in step with
 * the adapter's selection and starts or ends the action mode. Deletion is a NabManager service
 * call answered in onNabCallSuccess or onNabCallFail. The arguments bundle picks normal browsing,
 * add-to-share or recipient-picking mode.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.torsavio.android.sync.provider.ContactsCloud;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.gui.fragments.QueryLogicHelper;
import com.bridato.syncdrive.android.model.nab.NabResultHandler;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.nab.util.ContactsInterface;
import com.bridato.syncdrive.android.model.nab.util.NabActions;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.gui.activities.GroupsContactsListActivity;
import com.bridato.syncdrive.android.ui.gui.activities.HelpActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.nab.adapters.CloudGroupsCursorAdapter;
import com.bridato.syncdrive.android.ui.nab.customViews.SecurePinneadHeaderListView;
import com.bridato.syncdrive.android.ui.nab.util.ContactUtil;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactory;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.FragmentMenuHelper;
import com.bridato.syncdrive.android.ui.util.ShareOptionsHelper;
import com.bridato.syncdrive.android.ui.util.SyncAllNowMenuHelper;
import com.minonia.cloudshare.containers.GroupsDescriptionItem;
import com.minonia.containers.DescriptionItem;
import com.minonia.syncdrive.android.nab.NabManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Acts as its own loader callbacks, list click listeners, NAB result handler and adapter listener,
 * so every asynchronous result lands back on this instance.
 */
public class GroupListFragmentCursor extends AbsContactsFragment implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, Constants, NabResultHandler, ContactsInterface, CloudGroupsCursorAdapter.CloudGroupsFragmentInterfaceListener {
    /**
     * initLoader and both restartLoader calls share this one id, so a restart replaces the same
     * loader instead of adding a second one.
     */
    private static final int GROUPS_LOADER_ID = 51325;
    private final String TAG = GroupListFragmentCursor.class.getSimpleName();
    public CloudGroupsCursorAdapter mAdapter;
    /**
     * Read from the arguments. The group-specific menu, query and selection tracking apply only
     * when QueryLogicHelper.isGroupsAdapter accepts this value, and a null value skips all of
     * them.
     */
    String adapterType;
    @Inject
    QueryLogicHelper mFragmentQueryLogicHelper;
    @Inject
    FragmentMenuHelper mFragmentMenuHelper;
    @Inject
    NabUiUtils mNabUiUtils;
    @Inject
    SyncAllNowMenuHelper mSyncAllNowMenuHelper;
    @Inject
    ShareOptionsHelper mShareOptionsHelper;
    @Inject
    ToastFactory mToastFactory;
    @Inject
    NabManager mNabManager;
    @Inject
    protected DialogFactory mDialogFactory;
    @Inject
    ErrorDisplayFactory mErrorDisplayerFactory;
    /**
     * Holds cursor column 1 of each selected row. It is created lazily by the first selection on a
     * groups adapter and is sent as the delete request's payload.
     */
    List<String> guidList;
    /**
     * Filled only in recipient-picking mode, where each tap adds or removes the row's column 1
     * value. It becomes the activity result when the action mode closes.
     */
    List<String> groupIdList;
    /**
     * Built by createGroupListObjectsToShare from the current selection and emptied after a share
     * or when the action mode ends.
     */
    List<DescriptionItem> groupsDescriptionItemList;
    /**
     * Set from ContactUtil.isGroupReadOnly for the account. When true, the create-group row on
     * group lists and the share action are hidden.
     */
    boolean isGoogleAccount;
    /**
     * Stays empty when no account name is passed; onCreateLoader then replaces it with "default"
     * before using it as the query's selection argument.
     */
    private String currentAccount = "";
    /**
     * True only after a load returned zero rows; onPrepareOptionsMenu hides R.id.n whenever it is
     * false.
     */
    private boolean showAddGroup = false;
    private LinearLayout mActionModeSpinnerLayout;
    private Spinner mActionModeSpinner;
    private SecurePinneadHeaderListView mList;
    RelativeLayout relativeLayout;
    View line_view;
    /**
     * Add-to-share mode, from the "add_contacts_share" argument. The list starts in multi-select,
     * and closing the action mode returns the selection.
     */
    boolean isAddAdditionalFiles;
    /**
     * Recipient-picking mode, from "select_recipients", in which the selected group ids are
     * returned to the calling activity.
     */
    boolean isSelectRecipients;
    private ProgressDialog progressDialog;
    ErrorDisplayer errorDisplayer;
    private Menu mMenu;
    private Dialog mProgressBar;
    /**
     * Set when an action mode starts in recipient-picking mode and cleared when it is finished
     * there; read through isGroupSelected.
     */
    private boolean isHavingGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // getArguments is dereferenced without a check, so the fragment must be created with an
        // arguments bundle.
        adapterType = getArguments().getString("adapter_type");
        isAddAdditionalFiles = getArguments().getBoolean("add_contacts_share", false);
        String accountName = getArguments().getString("currentAccountName");
        if (accountName != null) {
            isGoogleAccount = ContactUtil.isGroupReadOnly(accountName);
            currentAccount = accountName;
        }
        isSelectRecipients = getArguments().getBoolean("select_recipients", false);
        // Paired with unregisterListeners() in onDestroy.
        mSyncAllNowMenuHelper.registerListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActionModeSpinnerLayout = (LinearLayout) inflater.inflate(R.layout.d, null);
        mActionModeSpinner = (Spinner) mActionModeSpinnerLayout.findViewById(R.id.lR);
        View view = inflater.inflate(R.layout.ak, null);
        // The create-group row is wired only in normal browsing. In the two picking modes
        // relativeLayout and line_view stay null, which the later visibility code checks before
        // touching them.
        if (!isSelectRecipients && !isAddAdditionalFiles) {
            relativeLayout = (RelativeLayout) view.findViewById(R.id.q);
            line_view = view.findViewById(R.id.nP);
            relativeLayout.setVisibility(View.VISIBLE);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    creategroup();
                }
            });
        }
        mList = (SecurePinneadHeaderListView) view.findViewById(android.R.id.list);
        // A long press switches the list into multi-select through onItemLongClick.
        mList.setOnItemLongClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must run before initLoader, because onLoadFinished swaps its cursor into the
        // adapter that init creates.
        init();
        getLoaderManager().initLoader(GROUPS_LOADER_ID, null, this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        mMenu = menu;
        if (!isAddAdditionalFiles && !isSelectRecipients) {
            if (adapterType != null && QueryLogicHelper.isGroupsAdapter(adapterType)) {
                inflater.inflate(R.menu.K, menu);
            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (!isAddAdditionalFiles && !isSelectRecipients) {
            mSyncAllNowMenuHelper.updateMenuVisibility(menu);
            if (adapterType != null && QueryLogicHelper.isGroupsAdapter(adapterType)) {
                disallowMenuItem(menu);
            }
            // R.id.n is always hidden for a groups adapter. For other adapters it shows only while
            // showAddGroup is true; for example, a non-group adapter whose load returned zero rows
            // keeps it visible.
            if (adapterType != null && QueryLogicHelper.isGroupsAdapter(adapterType)) {
                mFragmentMenuHelper.hideMenuItem(menu, R.id.n);
            }
            if (!showAddGroup) {
                mFragmentMenuHelper.hideMenuItem(menu, R.id.n);
            }
        }
    }

    private void disallowMenuItem(Menu menu) {
        mFragmentMenuHelper.hideMenuItem(menu, R.id.cB);
        mFragmentMenuHelper.hideMenuItem(menu, R.id.cD);
        mFragmentMenuHelper.hideMenuItem(menu, R.id.cI);
        mFragmentMenuHelper.hideMenuItem(menu, R.id.lP);
        mFragmentMenuHelper.hideMenuItem(menu, R.id.kB);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;
        int itemId = item.getItemId();
        // The sync-all helper gets the first chance at every item, and when it handles one nothing
        // below runs.
        if (mSyncAllNowMenuHelper.handleMenuItem(getActivity(), item)) {
            return true;
        } else if (R.id.kD == itemId) {
            // Entering multi-select from the menu drops any identifiers left from an earlier
            // selection.
            if (guidList != null) {
                guidList.clear();
            }
            mAdapter.setMultiSelection(true);
            startActionMode();
            mAdapter.notifyDataSetChanged();
            consumed = super.onOptionsItemSelected(item);
        } else if (R.id.n == itemId) {
            creategroup();
            consumed = super.onOptionsItemSelected(item);
        } else if (R.id.fC == itemId) {
            // The help item is consumed here without passing it to the superclass.
            startActivity(new Intent(getActivity(), HelpActivity.class));
        } else {
            consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    @Override
    public void onDestroy() {
        mSyncAllNowMenuHelper.unregisterListeners();
        super.onDestroy();
    }

    final void creategroup() {
        final CreateGroupDialog dialog = new CreateGroupDialog(getActivity(), getString(R.string.hz));
        dialog.show(getActivity());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        if (!mAdapter.getMultiSelection()) {
            Cursor cursor = mAdapter.getCursor();
            // The adapter's cursor is shared with list rendering, so its position is saved before
            // reading row pos and restored before the activity starts.
            final int position = cursor.getPosition();
            cursor.moveToPosition(pos);

            Intent intent = new Intent(getActivity(), GroupsContactsListActivity.class);

            intent.putExtra("title", cursor.getString(2));
            intent.putExtra("contact_key", cursor.getString(0));
            intent.putExtra("monitor_group_screen", "groups");
            intent.putExtra("group_guid", cursor.getString(1));
            // The boolean account flag travels under the "currentName" key.
            intent.putExtra("currentName", isGoogleAccount);
            cursor.moveToPosition(position);
            getActivity().startActivity(intent);
        } else {
            // In multi-select a tap toggles the row instead of opening it.
            onItemSelected(pos);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader loader = new CursorLoader(getActivity());
        loader.setUri(ContactsCloud.GroupsMembership.CONTENT_LOOKUP_URI);
        if (adapterType != null && QueryLogicHelper.isGroupsAdapter(adapterType)) {
            // The fallback is written back into currentAccount, so later loads reuse "default"
            // until notifyAccountChanged sets a real account.
            if (TextUtils.isEmpty(currentAccount)) {
                currentAccount = "default";
            }
            // Only group adapters get a projection, sort order and account argument; for any other
            // adapter type the loader queries the URI with none of them set.
            loader.setProjection(GROUPS_PROJECTION);
            loader.setSortOrder("title COLLATE LOCALIZED asc");
            loader.setSelectionArgs(new String[]{this.currentAccount});
        }
        mList.setLongClickable(true);
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // An empty result shows the empty view and enables the add-group menu item. A non-empty
        // one shows the create-group row, if it exists, and resets the list scroller.
        if (data.getCount() == 0) {
            showAddGroup = true;
            showEmptyView(getString(R.string.ft));
        } else {
            showAddGroup = false;
            if (relativeLayout != null && line_view != null) {
                relativeLayout.setVisibility(View.VISIBLE);
                line_view.setVisibility(View.VISIBLE);
            }
            mList.resetScroller();
            mList.setFastScrollEnabled(false);
        }
        mAdapter.swapCursor(data);
        mList.setOnScrollListener(mAdapter);
        // Runs after the branch above, so a read-only account hides the create-group row even when
        // the non-empty branch has just shown it.
        if (adapterType != null && QueryLogicHelper.isGroupsAdapter(adapterType) && isGoogleAccount && relativeLayout != null && line_view != null) {
            relativeLayout.setVisibility(View.GONE);
            line_view.setVisibility(View.GONE);
        }
        if (getActivity() != null) {
            // Invalidating the menu makes onPrepareOptionsMenu reapply the showAddGroup value set
            // above.
            getActivity().supportInvalidateOptionsMenu();
        }
        dismissProgressDialog();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference to the old cursor when the loader is reset.
        mAdapter.swapCursor(null);
    }

    public void notifyAccountChanged(String account) {
        currentAccount = account;
        isGoogleAccount = ContactUtil.isGroupReadOnly(currentAccount);
        // Restarting instead of reusing the loader makes onCreateLoader run again with the new
        // account as its selection argument.
        getLoaderManager().restartLoader(GROUPS_LOADER_ID, null, this);
        if ((getActivity() != null) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)) {
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void showEmptyView(String message) {
        View rootView = getView();
        // Returns without changes when the view hierarchy is not built yet or its root is not a
        // ViewGroup.
        if (!(rootView instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) rootView;
        View emptyViewLayout = parent.findViewById(R.id.cE);
        emptyViewLayout.setBackgroundColor(getResources().getColor(R.color.c));
        ViewGroup emptyViewContainer;
        // The message goes inside the R.id.cE view when that view is a container, and otherwise
        // directly into the fragment's root.
        if ((emptyViewLayout instanceof ViewGroup)) {
            emptyViewContainer = (ViewGroup) emptyViewLayout;
        } else {
            emptyViewContainer = parent;
        }
        ViewGroup.LayoutParams emptyParams = BaseActivityUtils.createLayoutParams(emptyViewContainer.getLayoutParams(), 17,
                new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        emptyViewLayout = inflater.inflate(R.layout.aI, null);
        TextView messageTextView = null;
        View nonEmptyViewLayout = emptyViewContainer.findViewById(R.id.ej);
        if (nonEmptyViewLayout != null) {
            emptyViewContainer.removeView(nonEmptyViewLayout);
        }
        messageTextView = (TextView) emptyViewLayout.findViewById(R.id.el);
        ImageView imageView = (ImageView) emptyViewLayout.findViewById(R.id.ek);

        messageTextView.setText(message);
        imageView.setImageResource(R.drawable.bx);
        emptyViewContainer.addView(emptyViewLayout, emptyParams);
        // The list then shows this layout in place of rows whenever its adapter is empty.
        mList.setEmptyView(emptyViewLayout);
    }

    @Override
    public void onItemSelected(int position) {
        // The row is toggled in the adapter first, so the counts read below already include this
        // tap.
        mAdapter.toggleSelection(position);
        mAdapter.itemLongClick();
        mAdapter.isEnabled(position);
        boolean adapterSelection;
        boolean adapterSelectionIds;
        adapterSelection = mAdapter.getSelectedCount() > 0 ? true : false;
        adapterSelectionIds = mAdapter.getSelectedIds().size() > 0 ? true : false;
        if (adapterType != null && QueryLogicHelper.isGroupsAdapter(adapterType)) {
            if (adapterSelection || adapterSelectionIds) {
                // The lists are created only once something is selected on a groups adapter, and
                // the branch below relies on guidList existing by then.
                if (guidList == null) {
                    guidList = new ArrayList<String>();
                }
                if (groupsDescriptionItemList == null) {
                    groupsDescriptionItemList = new ArrayList<DescriptionItem>();
                }
            }

            // checkStatus reports whether the row is now selected. A selected row adds its column
            // 1 value and a deselected one removes it, so guidList mirrors the adapter.
            if (mAdapter.checkStatus(position)) {
                mAdapter.getCursor().moveToPosition(position);
                guidList.add(mAdapter.getCursor().getString(1));
            } else if (!guidList.isEmpty()) {
                mAdapter.getCursor().moveToPosition(position);
                guidList.remove(mAdapter.getCursor().getString(1));
            }
        }
        // The first selection starts the action mode. When either the selected count or the id set
        // is empty, the mode is finished and paging re-enabled, provided a status listener is
        // attached.
        if (!(!adapterSelection && !adapterSelectionIds) && mActionMode == null) {
            startActionMode();
            if (isSelectRecipients) {
                isHavingGroup = true;
            }
        } else if ((!adapterSelection || !adapterSelectionIds) && mActionMode != null && mFragmentStatusListener != null) {
            if (isSelectRecipients) {
                isHavingGroup = false;
            }
            mActionMode.finish();
            mFragmentStatusListener.setPagingEnabled(true);
        }
        // In recipient-picking mode paging stays off and the row's id is toggled in groupIdList,
        // so tapping a group twice removes it again.
        if (isSelectRecipients) {
            if (mFragmentStatusListener != null) {
                mFragmentStatusListener.setPagingEnabled(false);
            }
            if (groupIdList == null) {
                groupIdList = new ArrayList<String>();
            }
            String id = mAdapter.getCursor().getString(1);
            if (groupIdList.contains(id)) {
                groupIdList.remove(id);
            } else {
                groupIdList.add(id);
            }
        }
        if (mActionMode != null) {
            refreshActionBar();
            // A new listener is set on each selection change. Spinner position 1 is the "Select
            // All" entry built in refreshActionBar.
            mActionModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    if (position == 1) {
                        // Select All first clears both the adapter's selection and guidList, then
                        // toggles every row and records its column 1 value. For example, a cursor
                        // of 4 rows yields 4 toggles and 4 identifiers.
                        mAdapter.removeSelection();
                        if (guidList != null) {
                            guidList.clear();
                        }
                        for(int i = 0; i < mAdapter.getCursor().getCount(); i++) {
                            mAdapter.toggleSelection(i);
                            if (guidList != null && mAdapter.getCursor().moveToPosition(i)) {
                                guidList.add(mAdapter.getCursor().getString(1));
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        refreshActionBar();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    // Do nothing.
                }
            });
            // Replaces the action mode's title area with the spinner that shows the count and
            // Select All.
            mActionMode.setCustomView(mActionModeSpinnerLayout);
        }
    }

    /**
     * Appends to groupsDescriptionItemList, which must already exist from a selection made in
     * onItemSelected.
     */
    final void createGroupListObjectsToShare() {
        final SparseBooleanArray selected = mAdapter.getSelectedIds();
        // keyAt(i) maps the i-th selected entry to its adapter position, and the loop runs once
        // per selected row.
        for (int i = 0; i < mAdapter.getSelectedCount(); i++) {
            Cursor c = (Cursor) mAdapter.getItem(selected.keyAt(i));
            // Looks up the Groups row whose wsgid equals the selected row's column 1 value and
            // uses its guid as the item's URI; without a match the URI is left unset.
            final Cursor sellPricecursor = getActivity().getContentResolver().query(ContactsCloud.Groups.CONTENT_URI, new String[]{
                    "guid"
            }, "wsgid=?", new String[]{c.getString(1)}, null);
            GroupsDescriptionItem objectItem = new GroupsDescriptionItem();
            if (sellPricecursor != null) {
                try {
                    if (sellPricecursor.moveToFirst()) {
                        objectItem.setUri(sellPricecursor
                                .getString(sellPricecursor.getColumnIndex("guid")));
                    }
                } finally {
                    // The lookup cursor is closed in finally, even when reading it throws.
                    sellPricecursor.close();
                }
            }
            objectItem.setAdapterType("GROUPS");
            objectItem.setGroupName(c.getString(2));

            String groupCount = c.getString(3);
            objectItem.setGroupCount(groupCount);
            // Only groups whose count column parses above zero are shared. A group with count "0"
            // is skipped, and a non-numeric count throws NumberFormatException.
            if (Integer.parseInt(groupCount) > 0) {
                groupsDescriptionItemList.add(objectItem);
            }
        }
    }

    final void clearGroupObjectsToShare() {
        if (groupsDescriptionItemList != null) {
            groupsDescriptionItemList.clear();
        }
    }

    @Override
    public void onHideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void restartLoader() {
        getLoaderManager().restartLoader(GROUPS_LOADER_ID, null, this);
    }

    final void refreshActionBar() {
        // Rebuilt on every change so entry 0 shows the current count, such as "3 selected", while
        // entry 1 stays "Select All".
        String[] spinnerOptions = new String[]{String.valueOf(mAdapter.getSelectedCount()) + " selected", "Select All"};
        ArrayAdapter spinnerMenuAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line,
                android.R.id.text1, spinnerOptions);
        mActionModeSpinner.setAdapter(spinnerMenuAdapter);
    }

    @Override
    public void onNabCallSuccess(NabActions action, Map<String, Object> result) {
        switch (action) {
            // Finishing the action mode after a delete runs the callback's cleanup. The success
            // toast appears only when the result map holds true under "alloperationresult".
            case DELETE_GROUPS:
                mAdapter.notifyDataSetChanged();
                dismissDialog();
                if (mActionMode != null) {
                    mActionMode.finish();
                }
                if (result != null && result.get("alloperationresult") != null) {
                    boolean isSuccess = (Boolean) result.get("alloperationresult");
                    if (isSuccess) {
                        mToastFactory.makeToast(R.string.ep, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case ADD_GROUP_CONTACT:
                mAdapter.notifyDataSetChanged();
                dismissDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNabCallFail(NabException e) {
        // The progress dialog opened by makeDeleteGroupCall is closed before the error is shown.
        dismissDialog();
        errorDisplayer = mErrorDisplayerFactory.newErrorDisplayer(getActivity());
        // The error dialog is posted to the UI thread, so it is shown there whichever thread
        // delivers the failure.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                errorDisplayer.showErrorDialog(e);
            }
        });
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A long press outside multi-select begins a new selection, so identifiers from a previous
        // one are dropped first.
        if (!mAdapter.getMultiSelection()) {
            if (guidList != null) {
                guidList.clear();
            }
        }
        mAdapter.setMultiSelection(true);
        onItemSelected(position);
        mAdapter.notifyDataSetChanged();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    final void share() {
        // The result intent carries no extras; the selection is only passed to the share helper
        // before the list is cleared.
        mShareOptionsHelper.setSelection(groupsDescriptionItemList);
        final Intent intent = new Intent();
        getActivity().setResult(Activity.RESULT_OK, intent);
        clearGroupObjectsToShare();
        getActivity().finish();
    }

    final void shareGroups() {
        // In multi-select the items are shared at once; otherwise they are only handed to the
        // helper as its selection.
        if (mAdapter.getMultiSelection()) {
            mShareOptionsHelper.shareItems(getActivity(), groupsDescriptionItemList);
        } else {
            mShareOptionsHelper.setSelection(groupsDescriptionItemList);
        }
    }

    final void deleteGroup() {
        // The positive button sends the delete request, and the negative one only closes the
        // dialog.
        final OnClickListener onPositiveListener = new OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                makeDeleteGroupCall();
            }
        };
        final OnClickListener onNegativeListener = new OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                /**
                 * Do nothing.
                 */
            }
        };
        mNabUiUtils.showAlertDialog(getActivity(), DialogDetails.MessageType.INFORMATION,
                getString(R.string.en), getString(R.string.eo),
                getString(R.string.en), onPositiveListener, getString(R.string.co), onNegativeListener);
    }

    final void makeDeleteGroupCall() {
        // Nothing is sent when no group is selected.
        if (guidList == null || guidList.isEmpty()) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("param_group_contact_association", guidList);
        // The progress dialog shown here is closed by dismissDialog in both onNabCallSuccess and
        // onNabCallFail, which receive the result because this fragment is passed as the handler.
        showProgressDialog();
        mNabManager.getRemoteAccess().makeServiceCall(NabActions.DELETE_GROUPS, params, this);
    }

    private void init() {
        // The adapter starts without a cursor until onLoadFinished swaps one in.
        mAdapter = new CloudGroupsCursorAdapter(getActivity(), null, this);
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(this);
        // Both picking modes start in multi-select, so a single tap selects a group instead of
        // opening it.
        if (isAddAdditionalFiles || isSelectRecipients) {
            mAdapter.setMultiSelection(true);
            mAdapter.notifyDataSetChanged();
        }
    };

    private void startActionMode() {
        // At most one action mode exists at a time, and the cast requires the hosting activity to
        // be an AppCompatActivity.
        if (mActionMode == null) {
            mActionMode = ((AppCompatActivity)getActivity()).startSupportActionMode(new GroupListFragmentCursor$ActionModeCallback(this, (byte) 0));
        }
        if (mFragmentStatusListener != null) {
            // Paging stays disabled while selecting and is re-enabled when the mode ends.
            mFragmentStatusListener.setPagingEnabled(false);
        }
    }

    public boolean isGroupSelected() {
        return isHavingGroup;
    }

    private void showProgressDialog() {
        // Kept in mProgressBar so dismissDialog closes the same instance.
        mProgressBar = mDialogFactory.createProgressDialog(getActivity(), true, null, null);
        mProgressBar.show();
    }

    private void dismissDialog() {
        mDialogFactory.dismissOnUiThread(getActivity(), mProgressBar);
    }
}
