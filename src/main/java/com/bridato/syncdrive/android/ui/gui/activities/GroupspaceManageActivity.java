/*
 * Screen for changing an existing groupspace: it loads the groupspace named by the intent's key,
 * shows its size choice and member list, and on each edit saves the name and size, then applies
 * member additions, permission changes and removals. onCreate calls loadGroupspace, whose two
 * asynchronous callbacks fill currentGroupspaceItem, the size selection and membersAdapter.
 * createGroupspace serves as the save step, and its outcome goes through onGroupspaceCreateFailed.
 * That method starts the member requests and finishes the screen once pendingRefreshes is empty,
 * either directly or later through setBusy. Storage-manager callbacks post their UI work with
 * runOnUiThread.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkBase;
import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkHelper;
import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerGroupspace;
import com.bridato.syncdrive.android.model.permission.PermissionConstant;
import com.bridato.syncdrive.android.model.permission.PermissionRequest;
import com.bridato.syncdrive.android.model.util.ByteUnit;
import com.bridato.syncdrive.android.model.util.UnitValuePair;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.fragments.SeparatedListAdapter;
import com.bridato.syncdrive.android.ui.util.contactpicker.PhoneEmailListHelper.GroupspaceContactData;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.EDataClassKey;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageInfo;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageManager;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageProgressInfo;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.EPDPermission;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceStorageManager;
import com.minonia.cloudsdk.api.pdstorage.media.IPDMemberItem;
import com.minonia.containers.contacts.NativeContactData;
import com.minonia.containers.contacts.SendDataType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

/**
 * Edits an existing groupspace: its name, its maximum size and its members.
 */
public class GroupspaceManageActivity extends GroupspaceCreateActivity implements TextView.OnEditorActionListener,
        GroupspaceCreateActivity$DetailsAdapter$MembersCallback {

    @Inject
    protected CloudSDK mCloudSDK;
    @Inject
    CloudSdkHelper mCloudSdkHelper;
    @Inject
    InstrumentationManager mInstrumentationManager;

    /**
     * Titled sections for the list: newly picked contacts, added in refreshAdapter, and existing
     * members, added in GroupspaceMembersCallback.
     */
    protected SeparatedListAdapter sectionAdapter;
    /**
     * Read from EXTRA_GROUPSPACE_KEY in onCreate and reused by onActivityResult to retrieve the
     * groupspace again.
     */
    private IPDGroupspaceKey groupspaceKey;
    /**
     * Rows for members already in the groupspace, built by GroupspaceMembersCallback. When saving,
     * its recipients are compared with members to find permission changes and removals.
     */
    GroupspaceCreateActivity$DetailsAdapter membersAdapter;
    /**
     * Backing list handed to membersAdapter's constructor.
     */
    List<Object> selectedContacts = new ArrayList<Object>();
    /**
     * Member list as last retrieved, and the baseline for deciding which members were removed. It
     * is null until the first member retrieval ends.
     */
    List<IPDMemberItem> members;
    /**
     * Sticky failure flag: setBusy(false) sets it, and only onGroupspaceCreateFailed clears it,
     * before starting a new round of member requests.
     */
    boolean memberError = false;
    /**
     * True between onStart and onStop; because it is static, all instances of the class share it.
     */
    public static boolean isActive = false;
    /**
     * Holds the groupspace being edited. It is written from the storage callback and read on the
     * UI thread, hence the AtomicReference. The reference is final and never null; only its
     * content can be.
     */
    final AtomicReference<IPDGroupspaceItem> currentGroupspaceItem = new AtomicReference<IPDGroupspaceItem>();

    /**
     * Callback for retrieving the groupspace itself. It drives only the SIZE refresh flag and the
     * size selection.
     */
    private IPDStorageManager.IPDStorageCallback<IPDGroupspaceKey, IPDGroupspaceItem> storageCallback =
            new IPDGroupspaceStorageManager.IPDGroupspaceStorageCallback() {

                // The item is stored before the UI post, so code that reads currentGroupspaceItem later
                // sees the retrieved item rather than the placeholder made in loadGroupspace.
                public void onEnd(String requestID, final IPDItem item) {

                    final IPDGroupspaceItem groupspaceItem = (IPDGroupspaceItem) item;
                    currentGroupspaceItem.set(groupspaceItem);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Converts bytes by dividing by 1048576, e.g. 10737418240 / 1048576 =
                            // 10240, the unit compared against R.array.k.
                            long maxSize = groupspaceItem.getMaxSize() / (1024L * 1024L);
                            setSelectedSize(maxSize);

                            int[] sizes = getResources().getIntArray(R.array.k);
                            // Defaults to the last entry when the stored size matches none of the
                            // values in R.array.k.
                            selectedSizeIndex = sizes.length - 1;
                            for (int i = 0; i < sizes.length; i++) {
                                if (sizes[i] == maxSize) {
                                    selectedSizeIndex = i;
                                    break;
                                }
                            }
                            setRefreshing(Refresh.SIZE, false);
                        }
                    });

                }

                @Override
                public void onError(String requestID, IPDKey key, final PDStorageManagerException exception) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            setRefreshing(Refresh.SIZE, false);
                        }
                    });
                }

                public void onProgress(String requestID, IPDKey key, IPDStorageProgressInfo progressInfo) {
                }

                public void onStart(String requestID, IPDKey key) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            setRefreshing(Refresh.SIZE, true);
                        }
                    });
                }
            };

    /**
     * Passes only the key and the name. The key must be Serializable or the cast throws, and
     * onCreate cancels the screen if the key is absent.
     */
    public static Intent createIntent(Context context, IPDGroupspaceItem repo) {
        Intent intent = new Intent(context, GroupspaceManageActivity.class);
        intent.putExtra("EXTRA_GROUPSPACE_KEY", (Serializable) repo.getKey());
        intent.putExtra("EXTRA_REPOSITORY_NAME", repo.getName());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.hT);

        // Hides four views that this editing screen does not show.
        findViewById(R.id.fs).setVisibility(View.GONE);
        findViewById(R.id.fr).setVisibility(View.GONE);
        findViewById(R.id.gO).setVisibility(View.GONE);
        findViewById(R.id.v).setVisibility(View.GONE);

        EditText nameInput = (EditText) findViewById(R.id.fy);
        nameInput.setHint(R.string.hJ);
        nameInput.setOnEditorActionListener(this);

        // Prefills the name, so input left unchanged matches the item name that createGroupspace
        // compares against.
        this.nameInput.setText(getIntent().getStringExtra("EXTRA_REPOSITORY_NAME"));
        this.messageInput.setVisibility(View.GONE);

        visitScreen("GroupSpaceManageScreen");

        // The adapter is built over selectedContacts and uses this activity as its members
        // callback.
        membersAdapter =
                new GroupspaceCreateActivity$DetailsAdapter(this, R.layout.ba, this, selectedContacts, this, this);
        sectionAdapter = new SeparatedListAdapter(this);
        listView.setAdapter(sectionAdapter);

        // Both flags are raised before loading, so progress shows until the size and member
        // callbacks end or loading fails.
        setRefreshing(Refresh.MEMBERS, true);
        setRefreshing(Refresh.SIZE, true);

        groupspaceKey = (IPDGroupspaceKey) getIntent().getSerializableExtra("EXTRA_GROUPSPACE_KEY");
        if (groupspaceKey == null) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            // Request code 2 matches onRequestPermissionsResult, which loads again once permission
            // is granted. Loading starts now regardless, and contact photos are skipped while the
            // permission is missing.
            if (!mPermissionManager.hasContactsPermission()) {
                mPermissionManager.handlePermissionRequest(this, new PermissionRequest.Builder(
                                2)
                                .setPermissions(PermissionConstant.CONTACTS_PERMISSIONS)
                                .build());
            }
            loadGroupspace();
        }
    }

    /**
     * Starts two independent requests, one for the groupspace (storageCallback) and one for its
     * members (GroupspaceMembersCallback); they may end in either order.
     */
    private void loadGroupspace() {
        try {
            groupspaceStorageManager =
                    (IPDGroupspaceStorageManager) mCloudSDK.getPDStorageManager(null,
                            EDataClassKey.GROUPSPACE);
            // Placeholder built from the key's path with max size 0, so retrieveMemberList has an
            // item to use. getMaxSizeGb and createGroupspace read this placeholder until
            // storageCallback stores the retrieved item.
            this.currentGroupspaceItem.set(groupspaceStorageManager.createItem(
                    groupspaceKey.getPath(), 0L));

            groupspaceStorageManager.retrieve(groupspaceKey, storageCallback);
            groupspaceStorageManager.retrieveMemberList(currentGroupspaceItem.get(), new GroupspaceMembersCallback(false));
        } catch (CloudSDKException e) {
            setRefreshing(Refresh.MEMBERS, false);
            setRefreshing(Refresh.SIZE, false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getRawMenuInflater().inflate(R.menu.Q, menu);
        return true;
    }

    @Override
    protected final boolean hasMembers() {
        // Counts members already in the groupspace as well as whatever the superclass reports.
        return super.hasMembers() || membersAdapter.getCount() > 0;
    }

    @Override
    protected final NativeContactData createNativeContactData() {
        return new GroupspaceContactData();
    }

    @Override
    public final void refreshAdapter() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Adds the section for newly picked contacts only when there are some, then
                // redraws the list and rebuilds the menu.
                if (detailsAdapter != null && detailsAdapter.getCount() > 0) {
                    sectionAdapter.addSection(getString(R.string.iD), detailsAdapter);
                }
                sectionAdapter.notifyDataSetChanged();
                invalidateOptionsMenu();
            }
        });
    }

    // Looks up a contact photo by the member's number or, failing that, the e-mail address.
    private String getMemberPhotoUri(IPDMemberItem contact) {
        String avatar = null;
        String[] selectionArgs;
        // The number takes precedence: a member with both is looked up by number only, and a
        // member with neither gets null without any query.
        if (!TextUtils.isEmpty(contact.getMSISDN())) {
            selectionArgs = new String[] {
                contact.getMSISDN()
            };
        } else if (TextUtils.isEmpty(contact.getEmail())) {
            return avatar;
        } else {
            selectionArgs = new String[] {
                contact.getEmail()
            };
        }
        // The URI is chosen by the same emptiness test, so it always matches the kind of value in
        // selectionArgs.
        Cursor cursor = getContentResolver().query(TextUtils.isEmpty(contact.getMSISDN())
                        ? ContactsContract.CommonDataKinds.Email.CONTENT_URI
                        : ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[] {"data14"}, "data1 LIKE ?", selectionArgs, null);

        if (cursor != null) {
            try {
                // Only the first matching row is used; when nothing matches, avatar stays null.
                if (cursor.moveToFirst()) {
                    final long photoId = cursor.getLong(cursor.getColumnIndex("data14"));
                    // Appends the row's photo id to the DisplayPhoto content URI.
                    avatar = ContentUris.withAppendedId(ContactsContract.DisplayPhoto.CONTENT_URI, photoId).toString();
                }
            } finally {
                // Closed in finally, so the cursor is released even if reading the column throws.
                cursor.close();
            }
        }
        return avatar;
    }

    @Override
    protected final EPDPermission getPermissionFor(Object object) {
        // Any object other than GroupspaceContactData defaults to READONLY.
        return (object instanceof GroupspaceContactData) ? ((GroupspaceContactData) object).getPermission()
                : EPDPermission.READONLY;
    }

    /**
     * Resets selectedSize and its index to the stored groupspace's size, which undoes a rejected
     * choice. The same matching rule applies: a size absent from R.array.k selects the last entry.
     */
    private void updateSizeChoice() {
        int[] sizes = getResources().getIntArray(R.array.k);
        long maxSize = selectedSize = currentGroupspaceItem.get().getMaxSize() / (1024L * 1024L);
        selectedSizeIndex = sizes.length - 1;
        for (int i = 0; i < sizes.length; i++) {
            if (sizes[i] == maxSize) {
                selectedSizeIndex = i;
                break;
            }
        }
    }

    @Override
    protected final void createGroupspace() {
        // Rejects only a name that is blank after trimming; e.g. "  " trims to length 0 and shows
        // the dialog without saving anything.
        if (nameInput.getText() != null && nameInput.getText().toString() != null && nameInput.getText().toString().trim().length() <= 0) {
            android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.iF);
            builder.setPositiveButton(android.R.string.ok, null);
            android.app.AlertDialog alertDialog = builder.create();
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                //setting background of dialog for API 20 & below.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getBaseContext(),R.color.F)));
            }
            alertDialog.show();
        } else if ((mOfflineModeManager != null)
                && !mOfflineModeManager.isOnline()) {
            Toast.makeText(this, getString(R.string.h), Toast.LENGTH_SHORT)
                    .show();
        } else if (this.currentGroupspaceItem == null || currentGroupspaceItem.get() == null) { // failed to get the repository or no repository
        } else {
            String name = nameInput.getText().toString();
            // Converts back to bytes with the factor used when reading the size, e.g. 10240 *
            // 1048576 = 10737418240.
            long newSize = selectedSize * (1024L * 1024L);

            // Rejects any size below getMaxSizeGb, which is at least 10. The dialog explains the
            // rejection, the size text is set from that limit, and updateSizeChoice restores the
            // stored size, so nothing is saved.
            if (selectedSize < getMaxSizeGb()) {
                Double maxGB = Double.valueOf(getMaxSizeGb());
                AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setTitle(getString(R.string.av));
                dialog.setMessage(getString(R.string.hU));
                dialog.setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        getString(R.string.mc),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                    //setting background of dialog for API 20 & below.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getBaseContext(),R.color.F)));
                }
                dialog.show();
                @SuppressWarnings("PMD.PrematureDeclaration")
                final UnitValuePair maxSizeValue = mConverter.toUnitValue(Math.round(maxGB));
                if (!maxSizeValue.getUnit().equals(ByteUnit.GIGA_BYTES)) {
                    maxSizeValue.withRounding();
                }
                maxSizeValue.withMegaBytes();
                sizeText.setText(maxSizeValue.toString());
                updateSizeChoice();
            } else if (name.equals(currentGroupspaceItem.get().getName())
                    && currentGroupspaceItem.get().getMaxSize() == newSize) {
                onGroupspaceCreateFailed(currentGroupspaceItem.get(), null);
            } else {
                // The progress indicator stays up until onGroupspaceCreateFailed dismisses it,
                // whichever way the save ends.
                showProgress(getString(R.string.hX));
                try {
                    // The new values are written to the held item itself, so later reads of
                    // currentGroupspaceItem see the new name and size.
                    currentGroupspaceItem.get().setName(name);
                    currentGroupspaceItem.get().setMaxSize(newSize);

                    groupspaceStorageManager.replace(currentGroupspaceItem.get(), new IPDGroupspaceStorageManager.IPDGroupspaceStorageCallback() {
                        @Override
                        public void onEnd(String requestID, IPDItem item) {
                            IPDGroupspaceItem groupspaceItem = (IPDGroupspaceItem) item;
                            mInstrumentationManager.trackAction("ModifyGroupSpace");
                            // Success also goes to onGroupspaceCreateFailed, with the returned
                            // item and no exception. That method tells the outcomes apart by
                            // whether item is null.
                            onGroupspaceCreateFailed(groupspaceItem, null);
                        }

                        @Override
                        public void onError(String requestID, IPDKey key, PDStorageManagerException exception) {
                            onGroupspaceCreateFailed(null, exception);
                        }

                        @Override
                        public void onProgress(String requestID, IPDKey key, IPDStorageProgressInfo progressInfo) {

                        }

                        @Override
                        public void onStart(String requestID, IPDKey key) {

                        }
                    });
                } catch (PDStorageManagerException exception) {
                    onGroupspaceCreateFailed(null, exception);
                }
            }
        }
    }

    @Override
    protected final int getMaxSizeGb() {
        int max = 0;
        IPDGroupspaceItem groupspaceItem = currentGroupspaceItem.get();
        if (groupspaceItem != null) {
            IPDStorageInfo storageInfo = mCloudSdkHelper.getGroupspaceStorageInfo(groupspaceItem);
            if (storageInfo != null) {
                max = (int) Math.ceil((storageInfo.getTotal() - storageInfo.getAvailable()) / (1024.0 * 1024.0));
            }
        }

        if (max < 10) {
            max = 10;
        }
        return max;
    }

    /**
     * Handles the end of a save on the UI thread. With an item it applies the member changes;
     * without one it shows a failure toast with the exception's message appended, if there is one.
     */
    void onGroupspaceCreateFailed(final IPDGroupspaceItem item,
            final Exception exception) {
        runOnUiThread(new Runnable() {

            public void run() {
                dismissProgress();

                if (item != null) { // apply the member changes
                    // detailsAdapter holds contacts newly picked for adding; membersAdapter holds
                    // the existing members as currently edited.
                    List<Object> missing = detailsAdapter.getRecipients();
                    List<Object> changes = membersAdapter.getRecipients();

                    // Starts a new round: clearing the pending flags and the error state lets
                    // setBusy judge completion only by the requests started below.
                    pendingRefreshes.clear();
                    memberError = false;
                    if (missing != null && !missing.isEmpty()) {
                        setRefreshing(Refresh.ADD_MEMBERS, true);
                        // ADD_MEMBERS is raised before the request, so the screen cannot finish
                        // until that flag is cleared again.
                        addMembersToGroupspace(item, missing);
                    }

                    if (changes != null) {
                        // Also writes the new permissions into the member items, so the returned
                        // list can be sent as it is.
                        List<IPDMemberItem> permissionChangedMembers = getChangedPermissionMembers(changes);
                        if (!permissionChangedMembers.isEmpty()) {
                            setRefreshing(Refresh.UPDATE_MEMBERS, true);
                            mCloudSdkHelper.inviteMembers(item, permissionChangedMembers,
                                    new SDKListenerGroupspace() {
                                        @Override
                                        public final void onSuccess(IPDGroupspaceItem value) {
                                            mInstrumentationManager.trackAction("ModifyGroupSpaceMembers");
                                            // The flag is cleared before setBusy, which finishes
                                            // the screen only once pendingRefreshes is empty.
                                            setRefreshing(Refresh.UPDATE_MEMBERS, false);
                                            setBusy(true);
                                        }

                                        @Override
                                        public final void onError(
                                                PDStorageManagerException exception) {
                                            setRefreshing(Refresh.UPDATE_MEMBERS, false);
                                            setBusy(false);
                                        }
                                    });
                        }

                        // Starts from every member last retrieved and drops each one still listed
                        // in membersAdapter, matched by uid; whatever remains was removed by the
                        // user. E.g. members A, B and C with rows for A and C leave [B].
                        List<IPDMemberItem> removeMemberList = new ArrayList<IPDMemberItem>();
                        if (members != null) {
                            removeMemberList.addAll(members);
                        }
                        for (Object object : changes) {
                            if (object instanceof GroupspaceContactData) {
                                IPDMemberItem changed = ((GroupspaceContactData) object).getMemberItem();
                                for (IPDMemberItem member : removeMemberList) {
                                    if (member.getUid().equals(changed.getUid())) {
                                        // The break is needed: removing from the list being
                                        // iterated and then continuing the loop would generally
                                        // throw ConcurrentModificationException.
                                        removeMemberList.remove(member);
                                        break;
                                    }
                                }
                            }
                        }

                        if (removeMemberList != null && !removeMemberList.isEmpty()) {
                            setRefreshing(Refresh.DELETE_MEMBERS, true);
                            // Sends the remaining members to updateMembers. Like the permission
                            // update, it clears its own flag before calling setBusy.
                            mCloudSdkHelper.updateMembers(item, removeMemberList,
                                    new SDKListenerGroupspace() {

                                        @Override
                                        public final void onSuccess(IPDGroupspaceItem value) {
                                            mInstrumentationManager.trackAction("RemoveMembersFromGroupSpace");
                                            setRefreshing(Refresh.DELETE_MEMBERS, false);
                                            setBusy(true);
                                        }

                                        @Override
                                        public final void onError(
                                                final PDStorageManagerException exception) {
                                            setRefreshing(Refresh.DELETE_MEMBERS, false);
                                            setBusy(false);
                                        }

                                    });
                        }
                    }

                    // If pendingRefreshes is still empty here, no member request is outstanding,
                    // so the screen finishes at once. Otherwise setBusy finishes it when the last
                    // request ends.
                    if (pendingRefreshes.isEmpty()) {
                        updateRepositoryKey();
                        finishWithResult(R.string.iM);
                    }
                } else { // the update failed
                    String message = getString(R.string.iG);
                    if (exception != null) {
                        message += exception.getMessage();
                    }
                    Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected final void onMembersAdded(boolean success, Exception exception) {
        setRefreshing(Refresh.ADD_MEMBERS, false);
        setBusy(success);
    }

    /**
     * Returns the members whose edited permission differs from the stored one, and sets the new
     * permission on those member items. Entries that are not GroupspaceContactData are ignored,
     * and an empty input gives an empty list.
     */
    protected static List<IPDMemberItem> getChangedPermissionMembers(List<Object> details) {
        List<IPDMemberItem> changedMembers = new ArrayList<IPDMemberItem>();
        for (Object object : details) {
            if (object instanceof GroupspaceContactData) {
                GroupspaceContactData detail = (GroupspaceContactData) object;
                IPDMemberItem member = detail.getMemberItem();
                if (!member.getPermission().equals(detail.getPermission())) {
                    member.setPermission(detail.getPermission());
                    changedMembers.add(member);
                }
            }
        }
        return changedMembers;
    }

    /**
     * Called as each member request ends. A failure latches memberError; once no refresh is
     * pending, the screen either shows a single error toast or posts the change and finishes. The
     * check is posted to the UI thread, where the flags are cleared.
     */
    protected final void setBusy(final boolean success) {
        if (!success) {
            memberError = true;
        }
        runOnUiThread(new Runnable() {
            public void run() {
                if (pendingRefreshes.isEmpty()) {
                    if (memberError) {
                        String message =
                                getString(R.string.kZ);
                        Toast.makeText(getBaseContext(), message,
                                Toast.LENGTH_LONG).show();
                    } else {
                        updateRepositoryKey();
                        finishWithResult(R.string.iM);
                    }
                }
            }
        });
    }

    /**
     * Precondition: mCloudSdkHelper must be a CloudSdkBase, or the cast throws ClassCastException.
     * Does nothing while no item is held.
     */
    protected final void updateRepositoryKey() {
        IPDGroupspaceItem groupspaceItem = currentGroupspaceItem.get();
        if (groupspaceItem != null) {
            ((CloudSdkBase) mCloudSdkHelper).postGroupspaceChange(groupspaceItem.getRepositoryKey(), groupspaceItem);
        }
    }

    @Override
    protected final void setRefreshing(Refresh refresh, boolean refreshing) {
        // Fills in R.string.il as the third argument for every flag this class sets.
        setRefreshing(refresh, refreshing, R.string.il);
    }

    @Override
    protected final void onDoneClicked() {
        // After the superclass handling, opens the invite screen with this screen's extras;
        // request code 5 is matched in onActivityResult.
        super.onDoneClicked();

        Intent intent = new Intent(this, GroupSpaceInviteActivity.class);
        intent.putExtras(getIntent());
        startActivityForResult(intent, 5);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL covers the hardware Enter key, whose event arrives for both key down and key
        // up. Saving only on ACTION_DOWN, or on the null event of a soft-keyboard action, avoids
        // saving twice, and returning true consumes both events.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                createGroupspace();
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onRecipientsChanged() {
        // Each edit to recipients, permissions or size saves straight away through
        // createGroupspace.
        createGroupspace();
    }

    @Override
    public final void onPermissionChanged() {
        createGroupspace();
    }

    @Override
    protected final void onSizeChanged() {
        super.onSizeChanged();
        if (currentGroupspaceItem == null || currentGroupspaceItem.get() == null) { // failed to get the repository or no repository
        } else {
            createGroupspace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a successful invite, reloads the size and members. The members callback gets
        // refreshOnEnd true, so the updated groupspace is then posted through updateRepositoryKey.
        if (resultCode == RESULT_OK && requestCode == 5) {
            try {
                groupspaceStorageManager.retrieve(groupspaceKey, storageCallback);
                groupspaceStorageManager.retrieveMemberList(currentGroupspaceItem.get(), new GroupspaceMembersCallback(true));
            } catch (PDStorageManagerException e) {
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mPermissionManager.onRequestPermissionsResult(requestCode, grantResults);
        // Loads again once contacts access is granted for request code 2, so member photos can be
        // looked up this time.
        if (requestCode == 2 && mPermissionManager.hasContactsPermission()) {
            loadGroupspace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isActive = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
    }

    /**
     * Receives the member list. refreshOnEnd decides whether the groupspace change is posted after
     * the list is shown.
     */
    class GroupspaceMembersCallback implements IPDGroupspaceStorageManager.IPDGroupspaceStorageMembersCallback {

        final boolean refreshOnEnd;

        public GroupspaceMembersCallback(boolean refreshOnEnd) {
            this.refreshOnEnd = refreshOnEnd;
        }

        @Override
        public void onStart(String requestID, IPDGroupspaceKey key) {
            runOnUiThread(new Runnable() {
                public void run() {
                    setRefreshing(Refresh.MEMBERS, true);
                }
            });
        }

        @Override
        public void onError(String requestID, IPDGroupspaceKey key,
                final PDStorageManagerException exception) {
            runOnUiThread(new Runnable() {
                public void run() {
                    setRefreshing(Refresh.MEMBERS, false);
                }
            });
        }

        @Override
        public void onEnd(String requestID, final IPDGroupspaceItem item) {
            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        // members is replaced first, so the next removal check compares against
                        // this list.
                        members = item.getMemberList();
                        // A null or empty list leaves the existing rows untouched; otherwise the
                        // rows are rebuilt from scratch.
                        if (members != null && !members.isEmpty()) {
                            membersAdapter.clear();
                            for (IPDMemberItem member : members) {
                                GroupspaceContactData data = new GroupspaceContactData();
                                data.setMemberItem(member);
                                data.setUid(member.getUid());
                                data.setLastName(member.getLastName());
                                data.setFirstName(member.getFirstName());
                                if (!TextUtils.isEmpty(member.getEmail())) {
                                    data.setEmail(member.getEmail());
                                    data.setSendDataType(SendDataType.EMAIL);
                                }
                                // Set after the e-mail, so a member with both gets NUMBER as the
                                // send type.
                                if (!TextUtils.isEmpty(member.getMSISDN())) {
                                    data.setPhoneNumber(member.getMSISDN());
                                    data.setSendDataType(SendDataType.NUMBER);
                                }
                                // The photo lookup queries contacts, so it runs only with contacts
                                // permission; without it, rows have no photo.
                                if (mPermissionManager.hasContactsPermission()) {
                                    data.setPhotoUri(getMemberPhotoUri(member));
                                }
                                data.setPermission(member.getPermission());
                                membersAdapter.add(data);
                            }
                        }
                    } catch (PDStorageManagerException e) {
                    }
                    String section = getResources().getString(R.string.groupspace_members);
                    // The members section is shown only while it has rows, and it is added only
                    // once, checked by its title.
                    if (membersAdapter.getCount() == 0) {
                        sectionAdapter.removeSection(section);
                    } else if (!sectionAdapter.sections.containsKey(section)) {
                        sectionAdapter.addSection(section, membersAdapter);
                    }
                    sectionAdapter.notifyDataSetChanged();

                    setRefreshing(Refresh.MEMBERS, false);
                    if (refreshOnEnd) {
                        updateRepositoryKey();
                    }
                }
            });
        }
    }
}
