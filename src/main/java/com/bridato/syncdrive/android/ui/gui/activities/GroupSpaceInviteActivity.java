/*
 * Screen for inviting people into an existing groupspace. onCreate asks the SDK for the groupspace
 * item and its current members. Recipients come from auto-complete suggestions, the contact picker
 * or typed input, and picked contacts are narrowed to one phone number or email before they enter
 * detailsAdapter. The menu action first adds the existing members, then turns each ContactData
 * recipient into a member item and sends them all in one addGroupspaceMembers call, whose outcome
 * reaches finishInvite. SDK callbacks post their UI work with runOnUiThread, and progressDialog,
 * refreshFlags and inviteFailed are the state these steps share.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.torsavio.android.sync.provider.ContactsCloud;
import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkHelper;
import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerGroupspace;
import com.bridato.syncdrive.android.model.permission.PermissionConstant;
import com.bridato.syncdrive.android.model.permission.PermissionRequest;
import com.bridato.syncdrive.android.model.util.Validator;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.SelectionDialog;
import com.bridato.syncdrive.android.ui.gui.fragments.NativeContactListAdapter;
import com.bridato.syncdrive.android.ui.gui.fragments.RecipientDetailsAdapter.RecipientDetailsHandler;
import com.bridato.syncdrive.android.ui.gui.fragments.SeparatedListAdapter;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.contactpicker.ContactInputHelper;
import com.bridato.syncdrive.android.ui.util.contactpicker.PhoneEmailListHelper;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.EDataClassKey;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageManager;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageProgressInfo;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.EPDPermission;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceStorageManager;
import com.minonia.cloudsdk.api.pdstorage.media.IPDMemberItem;
import com.minonia.cloudshare.contacts.ContactsWrapper;
import com.minonia.cloudshare.contacts.NativeContactsHelper;
import com.minonia.containers.contacts.ContactData;
import com.minonia.containers.contacts.EmailData;
import com.minonia.containers.contacts.GroupData;
import com.minonia.containers.contacts.PhoneData;
import com.minonia.containers.contacts.SendDataType;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

public class GroupSpaceInviteActivity extends BaseActivity
        implements View.OnClickListener, RecipientDetailsHandler,
        ContactInputHelper.OnContactEnteredListener {

    @Inject
    protected CloudSDK mCloudSDK;

    @Inject
    CloudSdkHelper mCloudSdkHelper;

    AutoCompleteTextView autoCompleteTextView;

    /**
     * Optional invitation text. When it is empty, inviteMembers sends a null message.
     */
    EditText recipientEditText;

    ContactInputHelper contactInputHelper;

    /**
     * Holds the chosen recipients over selectedContacts. getRecipients feeds inviteMembers, and
     * getCount decides whether the menu action view is enabled.
     */
    protected GroupspaceCreateActivity$DetailsAdapter detailsAdapter;

    /**
     * Assigned in onCreate and used by inviteMembers to build member items, so invites depend on
     * that setup having succeeded.
     */
    protected IPDGroupspaceStorageManager storageManager;

    /**
     * Adapter shown by recipientListView; notifyDataChanged adds the recipients section to it.
     */
    protected SeparatedListAdapter separatedListAdapter;

    ListView recipientListView;

    /**
     * Backing list shared by detailsAdapter and phoneEmailListHelper.addToGroup, so both work
     * on the same selection.
     */
    private final List<Object> selectedContacts = new ArrayList<>();
    List<Object> contactItems = new ArrayList<>();
    /**
     * Built lazily by inviteMembers and set back to null by dismissProgress, so the next invite
     * after a dismissal creates a new dialog.
     */
    ProgressDialog progressDialog;
    /**
     * Cleared when a retrieval ends with an item, just before the automatic invite; finishInvite
     * reads it before giving feedback.
     */
    protected EnumSet<GroupspaceCreateActivity.Refresh> refreshFlags =
            EnumSet.noneOf(GroupspaceCreateActivity.Refresh.class);

    final ArrayList<String> addressList = new ArrayList<>();

    /**
     * Read from the boolean resource q in onCreate. When it is true, a chosen phone number is not
     * written back to the contacts provider.
     */
    private boolean localOnly = false;

    /**
     * Holds the contact currently being resolved. It is cleared and refilled on each pick, and its
     * metadata list supplies the address options whose positions chooseContactAddress reads.
     */
    PhoneEmailListHelper phoneEmailListHelper;

    @Inject
    NativeContactsHelper mNativeContactsHelper;
    /**
     * Current groupspace members. Null until membersCallback sets it, either from the server list
     * or from the locally created item, and null again once the menu action has added them.
     */
    List<IPDMemberItem> memberList;
    /**
     * Action view of menu item gx, kept so that onPrepareOptionsMenu can refresh its enabled state
     * after invalidateOptionsMenu.
     */
    private View actionView;

    /**
     * Builds the screen, then starts two asynchronous SDK requests for the groupspace named by the
     * EXTRA_GROUPSPACE_KEY extra: the full item through storageCallback and its members through
     * membersCallback. If the SDK throws a CloudSDKException during this setup, a toast appears
     * and the activity finishes before the contact input is wired.
     */
    @SuppressLint("CutPasteId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.kn));
        phoneEmailListHelper = new PhoneEmailListHelper(this);
        setActionBarDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.bg);
        localOnly = getResources().getBoolean(R.bool.q);

        autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.fv);
        recipientEditText = (EditText) findViewById(R.id.r);
        recipientListView = (ListView) findViewById(R.id.fw);
        separatedListAdapter = new SeparatedListAdapter(this);
        detailsAdapter = new GroupspaceCreateActivity$DetailsAdapter(this,
                R.layout.ba, this, selectedContacts,this);
        recipientListView.setAdapter(separatedListAdapter);
        IPDGroupspaceKey key = (IPDGroupspaceKey) getIntent().getSerializableExtra(
                "EXTRA_GROUPSPACE_KEY");

        try {
            storageManager = (IPDGroupspaceStorageManager) mCloudSDK
                    .getPDStorageManager(null, EDataClassKey.GROUPSPACE);
            // The local item made from the key's path is stored first, because retrieveMemberList
            // is called on it and menu invites read it later from groupspaceItem.
            groupspaceItem.set(storageManager
                    .createItem(key.getPath(), 0L));
            storageManager.retrieve(key, storageCallback);
            storageManager.retrieveMemberList(groupspaceItem.get(),
                    membersCallback);
        } catch (CloudSDKException e) {
            final StringBuilder sb = new StringBuilder();
            sb.append("Exception communicating with the cloud sdk : ");
            sb.append(e.getMessage());
            // The toast text is string iG directly followed by the exception message.
            Toast.makeText(this, getString(R.string.iG) + e.getMessage(), Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        autoCompleteTextView.setAdapter(new NativeContactListAdapter(this, mLog, null, addressList));
        // Typed entries recognised by this helper come back through onContactEntered. That path
        // adds them without the address choice used for picked contacts.
        contactInputHelper = new ContactInputHelper(autoCompleteTextView, this, true, mCloudSDK);
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            // Turns a suggestion into a contact: its id, name, photo, phones and emails are loaded
            // into a new GroupspaceContactData, and the helper's metadata list is rebuilt for it.
            // Any exception ends the click silently, after the field and the lists were already
            // cleared.
            public void onItemClick(AdapterView parent, View view, int position, long id)
            {
                try
                {
                    // The picked suggestion must not stay in the field as typed text. The helper
                    // lists are reset before fillNativeContact rebuilds them for this contact.
                    autoCompleteTextView.setText("");
                    phoneEmailListHelper.clearLists();
                    try
                    {
                        Cursor cursor = (Cursor)parent.getItemAtPosition(position);
                        ContactsWrapper contactsWrapper = new ContactsWrapper(mLog);
                        String contactId = cursor.getString(cursor.getColumnIndexOrThrow(contactsWrapper.getContactIdColumn()));
                        String contactName = cursor.getString(cursor.getColumnIndexOrThrow(contactsWrapper.getDisplayNameColumn()));
                        String address = cursor.getString(cursor.getColumnIndex("data"));
                        String photoUri = mNativeContactsHelper.getPhotoUri(cursor);
                        PhoneEmailListHelper listHelper = phoneEmailListHelper;
                        ArrayList<PhoneData> phones = mNativeContactsHelper.getPhoneNumbers(getBaseContext(), contactId);
                        ArrayList<EmailData> emails = mNativeContactsHelper.getEmails(getBaseContext(), contactId);
                        PhoneEmailListHelper.GroupspaceContactData contactData = new PhoneEmailListHelper.GroupspaceContactData();
                        listHelper.fillNativeContact(contactData, contactName, contactId, photoUri, phones, emails);
                        int index = -1;
                        // Finds the first metadata entry that ends with the suggested address. If
                        // the second entry matches, index is 1, and that index is the position
                        // chooseContactAddress reads, with phones first and then emails.
                        for (int j = 0; ; j++)
                         {
                            if (j >= phoneEmailListHelper.getMetaDataList().size())
                             {
                                break;
                            }
                            if ((phoneEmailListHelper.getMetaDataList().get(j)).endsWith(address))
                             {
                                index = j;
                                break;
                            }
                        }
                        if (index != -1) {
                            chooseContactAddress(index, contactData);
                            return;
                        }
                        // No entry matched, so the user picks among all of the contact's addresses
                        // in a selection dialog.
                        resolveContactChoice(contactData, null);
                        return;
                    }
                    catch (Exception e)
                    {
                        // ignored
                        return;
                    }
                }
                catch (Exception e)
                {
                    // ignored
                }
            }
        });

        // The view with id D opens the contact picker through onClick.
        findViewById(R.id.D).setOnClickListener(this);
    }

    /**
     * Wires the action view of item gx: a click first adds the groupspace's current members to the
     * recipients, then runs the invite through onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getRawMenuInflater().inflate(R.menu.P, menu);
        MenuItem menuItem = menu.findItem(R.id.gx);
        actionView = menuItem.getActionView();
        menuItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (memberList != null && !memberList.isEmpty()) {
                    for (IPDMemberItem member : memberList) {
                        final PhoneEmailListHelper.GroupspaceContactData contactData = new PhoneEmailListHelper.GroupspaceContactData();
                        contactData.setMemberItem(member);
                        contactData.setUid(member.getUid());
                        contactData.setLastName(member.getLastName());
                        contactData.setFirstName(member.getFirstName());
                        // A member with both an email and an MSISDN ends with send type NUMBER,
                        // since the MSISDN branch runs second.
                        if(!TextUtils.isEmpty(member.getEmail()))
                        {
                            contactData.setEmail(member.getEmail());
                            contactData.setSendDataType(SendDataType.EMAIL);
                        }
                        if(!TextUtils.isEmpty(member.getMSISDN()))
                        {
                            contactData.setMsisdn(member.getMSISDN());
                            contactData.setSendDataType(SendDataType.NUMBER);
                        }
                        // The photo lookup queries the device contacts, so it runs only with
                        // contacts permission; without it the photo stays unset.
                        if (mPermissionManager.hasContactsPermission())
                            contactData.setPhotoUri(getContactPhotoUri(member));
                        contactData.setPermission(member.getPermission());
                        addContact(contactData);
                    }
                    // Cleared so that a second click does not add the same members again; a
                    // members callback arriving later can set it again.
                    memberList = null;
                }
                onOptionsItemSelected(menuItem);
            }
        });

        // Same check as in onPrepareOptionsMenu, applied the first time the menu is built.
        if (actionView != null) {
            actionView.setEnabled(detailsAdapter.getCount() > 0);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {

        if (actionView != null) {
            actionView.setEnabled(detailsAdapter.getCount() > 0);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * When mOfflineModeManager is null or reports offline, every menu item id shows toast h and
     * nothing is invited. When online, item gx invites the adapter's recipients into the locally
     * created item in groupspaceItem. The superclass result is returned in every case.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (this.mOfflineModeManager != null && this.mOfflineModeManager.isOnline())
        {
            if (item.getItemId() == R.id.gx)
            {
                List<Object> selectedList = detailsAdapter.getRecipients();
                inviteMembers(groupspaceItem.get(), selectedList);
            }
        }
        else
        {
            Toast.makeText(this, getString(R.string.h), Toast.LENGTH_SHORT)
                    .show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a progress dialog, converts the recipients to member items and sends them with the
     * optional message in one addGroupspaceMembers call. Success or error reaches finishInvite
     * through onInviteResult.
     */
    protected final void inviteMembers(final IPDGroupspaceItem groupspaceItem, List<Object> contactData) {

        // runOnUiThread runs this at once when already on the UI thread and otherwise queues it;
        // the conversion below does not wait for the dialog.
        runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              String message = getString(R.string.hH);
                              if (progressDialog == null) {
                                  progressDialog = new ProgressDialog(GroupSpaceInviteActivity.this);
                              }
                              progressDialog.setIndeterminate(true);
                              progressDialog.setCancelable(true);
                              progressDialog.setTitle(getTitle());
                              progressDialog.setMessage(message);
                              // On API levels up to KITKAT_WATCH, the dialog window also gets a
                              // background colour from resource F.
                              if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                                  progressDialog.getWindow()
                                          .setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getBaseContext(), R.color.F)));
                              }
                              progressDialog.show();
                          }
                      }
        );

        List<IPDMemberItem> memberList = new ArrayList<>(contactData.size());
        for (Object obj : contactData) {
            // Entries that are not ContactData are skipped, so memberList can be shorter than
            // contactData.
            if (obj instanceof ContactData) {
                ContactData contact = (ContactData) obj;
                String number = contact.getMsisdn();
                String email = null;
                // A number takes precedence: a contact with both an MSISDN and an email is sent
                // with the number and a null email.
                if (TextUtils.isEmpty(number)) {
                    email = contact.getEmail();
                }
                String firstName = contact.getFirstName();
                String lastName = contact.getLastName();
                // When both first and last name are empty, the display name is sent as the last
                // name.
                if (TextUtils.isEmpty(firstName) && TextUtils.isEmpty(lastName)) {
                    lastName = contact.getDisplayName();
                }
                // GroupspaceContactData entries keep their own permission, as the existing members
                // added from the menu do; any other ContactData gets READONLY.
                memberList.add(storageManager.createMemberItem(firstName, lastName,
                        number, email, obj instanceof PhoneEmailListHelper.GroupspaceContactData ? ((PhoneEmailListHelper.GroupspaceContactData) obj).getPermission() : EPDPermission.READONLY));
            }
        }
        // An empty text field sends a null message rather than an empty string.
        String message = TextUtils.isEmpty(recipientEditText.getText()) ? null : recipientEditText
                .getText().toString();
        mCloudSdkHelper.addGroupspaceMembers(groupspaceItem, memberList, message,
                new SDKListenerGroupspace() {

                    @Override
                    public final void onSuccess(final IPDGroupspaceItem event) {
                        GroupSpaceInviteActivity.this.onInviteResult(true, null);
                    }

                    @Override
                    public final void onError(final PDStorageManagerException exception) {
                        GroupSpaceInviteActivity.this.onInviteResult(false, exception);
                    }
                });

    }

    /**
     * Errors from dismiss are swallowed, and the field is nulled either way so that inviteMembers
     * builds a fresh dialog next time.
     */
    protected final void dismissProgress() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
            progressDialog = null;
        }
    }

    @Override
    public final void onContactPhotoSet(final ImageView imgContactImageView, final ContactData contactData) {
    }

    /**
     * Answers with the helper's group guids, not with display names.
     */
    @Override
    public final List<String> getRecipientNames() {

        return phoneEmailListHelper.getGroupGuids();
    }

    /**
     * The exception is dropped here; only the success flag reaches finishInvite.
     */
    protected final void onInviteResult(final boolean success, final Exception e) {
        GroupSpaceInviteActivity.this.finishInvite(success);
    }

    /**
     * inviteFailed records the outcome of the latest invite. Feedback is shown only while
     * refreshFlags is empty. Success returns RESULT_OK and closes
     * the activity; failure leaves it open with a toast.
     */
    protected final void finishInvite(final boolean success) {
        // Stored before posting, so the runnable sees the outcome of this call.
        this.inviteFailed = !success;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (GroupSpaceInviteActivity.this.refreshFlags.isEmpty()) {
                    if (GroupSpaceInviteActivity.this.inviteFailed) {
                        String message = GroupSpaceInviteActivity.this
                                .getString(R.string.kZ);
                        Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
                    } else {
                        setResult(Activity.RESULT_OK);
                        Toast.makeText(getBaseContext(), R.string.iM, Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            }
        });
        // The dialog is dismissed on the calling thread right away, before the posted feedback
        // runs.
        dismissProgress();
    }

    /**
     * Rebuilds the list on the UI thread. The recipients section, titled with string iD, is added
     * only when detailsAdapter has entries, and the menu is then invalidated so the action view's
     * enabled state follows.
     */
    @Override
    public final void notifyDataChanged() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ((detailsAdapter != null) && (detailsAdapter.getCount() > 0)) {
                    separatedListAdapter.addSection(getString(R.string.iD),
                            detailsAdapter);
                }
                separatedListAdapter.notifyDataSetChanged();
                invalidateOptionsMenu();
            }
        });
    }

    /**
     * Holds the item created locally in onCreate, not the one retrieved from the server; menu
     * invites and the member-list fallback both read it.
     */
    final AtomicReference<IPDGroupspaceItem> groupspaceItem = new AtomicReference<>();

    /**
     * Also reset to false when a retrieval ends with an item.
     */
    boolean inviteFailed = false;

    /**
     * Fills memberList for the menu action. On success it takes the server list, and on error it
     * falls back to the local item's own member list. If that also throws, memberList keeps its
     * previous value.
     */
    IPDGroupspaceStorageManager.IPDGroupspaceStorageMembersCallback membersCallback = new IPDGroupspaceStorageManager.IPDGroupspaceStorageMembersCallback() {
        @Override
        public void onStart(String storageId, IPDKey key) {
        }

        @Override
        public void onEnd(String storageId, List<IPDMemberItem> contactDetailsList) {
            memberList = contactDetailsList;
            runOnUiThread(new Runnable() {
                              @Override
                              public void run() {
                                  // nothing to update on the UI
                              }

                          }
            );
        }

        @Override
        public void onError(String storageId, IPDKey key, PDStorageManagerException exception) {
            try {

                memberList = groupspaceItem.get().getMemberList();

            } catch (PDStorageManagerException e) {
                final StringBuilder sb = new StringBuilder();
                sb.append("Exception communicating with the storage manager : ");
                sb.append(e.getMessage());
            }
            runOnUiThread(new Runnable() {
                              @Override
                              public void run() {
                                  // nothing to update on the UI
                              }

                          }
            );
        }
    };
    /**
     * Handles the full groupspace retrieval started in onCreate; both outcomes dismiss any
     * progress dialog on the UI thread.
     */
    private IPDStorageManager.IPDStorageCallback<IPDGroupspaceKey, IPDGroupspaceItem> storageCallback = new IPDStorageManager.IPDStorageCallback() {

        @Override
        public void onStart(String storageId, IPDKey key) {
        }

        @Override
        public void onProgress(String storageId, IPDKey key,
                               IPDStorageProgressInfo progress) {
        }

        @Override
        public void onEnd(String storageId, final IPDItem item) {
            final IPDGroupspaceItem iItem = (IPDGroupspaceItem) item;
            GroupSpaceInviteActivity.this.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                GroupSpaceInviteActivity.this.dismissProgress();
                                                                Exception error = null;
                                                                // With an item, the refresh state is reset and any
                                                                // recipients selected before the retrieval ended are
                                                                // invited into the retrieved item straight away.
                                                                if (iItem != null) {
                                                                    List<Object> contactList = GroupSpaceInviteActivity.this.detailsAdapter.getRecipients();

                                                                    refreshFlags.clear();

                                                                    inviteFailed = false;

                                                                    if ((contactList != null) && (!contactList.isEmpty())) {

                                                                        inviteMembers(iItem, contactList);
                                                                    }
                                                                } else {
                                                                    // Without an item, a long toast shows string iG.
                                                                    String message = GroupSpaceInviteActivity.this
                                                                            .getString(R.string.iG);
                                                                    if (error != null) {
                                                                        message = message
                                                                                + error.getMessage();
                                                                    }
                                                                    Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
                                                                }
                                                            }
                                                        }
            );
        }

        @Override
        public void onError(String storageId, IPDKey key, final PDStorageManagerException e) {
            final Exception error = e;
            GroupSpaceInviteActivity.this.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                GroupSpaceInviteActivity.this.dismissProgress();
                                                                String message = GroupSpaceInviteActivity.this
                                                                        .getString(R.string.iG);
                                                                // When an exception is present, the toast is string
                                                                // iG followed by its message.
                                                                if (error != null) {
                                                                    message = message
                                                                            + e.getMessage();
                                                                }
                                                                Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
                                                            }
                                                        }
            );
        }
    };

    /**
     * Applies the address at position to the contact and adds it. Positions cover the phones first
     * and then the emails: with two phones and one email, positions 0 and 1 choose phones and
     * position 2 chooses emails.get(2 - 2). An invalid value gives toast qN and the user's own
     * number or email gives toast ml, and neither adds anything.
     */
    private void chooseContactAddress(final int position, final ContactData data) {
        // The signed-in user's email and MSISDN, compared below so that the user's own address is
        // rejected.
        String ownerEmail = mCloudSDK.getAuthenticationManager().getAuthenticationInfo().getUser().getContactEmail();
        String ownerMsisdn = mCloudSDK.getAuthenticationManager().getAuthenticationInfo().getUser().getMsisdn();

        if (data != null) {
            String id = data.getGuid();
            SendDataType shareSelectionType;
            String shareSelectionValue;
            List<PhoneData> phones = data.getPhones();
            if ((phones != null) && (phones.size() > position)) {
                PhoneData phoneData = phones.get(position);

                shareSelectionType = SendDataType.NUMBER;
                data.setSendDataType(shareSelectionType);
                // Special characters are stripped before validation, and the stripped form is what
                // gets stored and compared.
                shareSelectionValue = NabUiUtils.removeSpecialChars(phoneData.getPhoneNumber());
                if (Validator.isValidPhoneNumber(shareSelectionValue)) {
                    if ((ownerMsisdn != null) && ownerMsisdn.equals(shareSelectionValue)) {
                        Toast.makeText(this, R.string.ml, Toast.LENGTH_LONG).show();
                    } else {
                        data.setMsisdn(shareSelectionValue);
                        String shareSelectionTypeName = shareSelectionType.toString();
                        // Only the phone path writes the choice to the provider row whose guid
                        // matches the contact; the email path does not.
                        if (!localOnly) {
                            ContentValues values = new ContentValues();
                            values.put("share_selection_type",
                                    shareSelectionTypeName);
                            values.put("share_selection_value",
                                    shareSelectionValue);
                            getContentResolver().update(ContactsCloud.Contacts.CONTENT_URI,
                                    values, "guid = ? ", new String[]{id});
                        }
                        addContact(data);
                    }
                } else {
                    Toast.makeText(this, R.string.qN, Toast.LENGTH_LONG).show();
                }
            } else {
                int offset = (data.getPhones() != null) ? data.getPhones().size() : 0;
                List<EmailData> emails = data.getEmails();

                // With no emails, a position past the phones adds nothing and shows no message.
                if ((emails != null) && (!emails.isEmpty())) {
                    EmailData emailData = emails
                            .get(position - offset);
                    shareSelectionType = SendDataType.EMAIL;
                    data.setSendDataType(shareSelectionType);
                    shareSelectionValue = emailData.getEmailAddress();
                    if (Validator.isValidEmail(shareSelectionValue)) {
                        if ((ownerEmail != null) && ownerEmail.equals(shareSelectionValue)) {
                            Toast.makeText(this, R.string.ml, Toast.LENGTH_LONG)
                                    .show();
                        } else {
                            data.setEmail(shareSelectionValue);
                            addContact(data);
                        }
                    } else {
                        Toast.makeText(this, R.string.qN, Toast.LENGTH_LONG)
                                .show();
                    }
                }
            }
        }
    }

    /**
     * A contact with a group id is expanded by addToGroup against selectedContacts, and a
     * null result adds nothing. Only the single-contact path calls notifyDataChanged.
     */
    final void addContact(ContactData data) {
        if (data.getGroupId() != null) {
            GroupData group = phoneEmailListHelper.addToGroup(data, selectedContacts);
            if (group != null) {
                detailsAdapter.add(group);
            }
        } else {
            detailsAdapter.add(data);
            notifyDataChanged();
        }
        // Both paths refresh the menu, so the action view follows the new adapter count.
        invalidateOptionsMenu();
    }

    /**
     * Shows the contact's address options in a multi-select dialog, or a toast when there are
     * none. A given remainderList has the current contact at its head: each cancel or empty
     * contact removes that head and recurses on the new one, so [A, B] moves from A to B and stops
     * once the list is empty.
     */
    private void resolveContactChoice(final ContactData data, final List<Object> remainderList) {
        SelectionDialog.OnItemSelectionListener listener = new SelectionDialog.OnItemSelectionListener() {

            @Override
            public final void onItemSelected(int position) {
                chooseContactAddress(position, data);
            }

            @Override
            public final void onSelectionCancelled() {
                if ((remainderList != null) && (!remainderList.isEmpty())) {
                    remainderList.remove(0);
                    if (!remainderList.isEmpty()) {
                        resolveContactChoice((ContactData) remainderList.get(0), remainderList);
                    }
                }
            }

        };
        if (data != null) {
            // The metadata list is rebuilt for this contact before its selection options are read.
            phoneEmailListHelper.buildMetaDataList(data);
        }
        String[] options = data.getSelectionOptions();
        if ((options == null) || (options.length <= 0)) {
            // The name in the toast falls back from display name to email to MSISDN, then to an
            // empty string.
            String contactName = data.getDisplayName();
            if (TextUtils.isEmpty(contactName)) {
                contactName = data.getEmail();
            }
            if (TextUtils.isEmpty(contactName)) {
                contactName = data.getMsisdn();
            }
            if (TextUtils.isEmpty(contactName)) {
                contactName = "";
            }
            String msg = getString(R.string.qx, contactName);
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            if ((remainderList != null) && (!remainderList.isEmpty())) {
                remainderList.remove(0);
                if (!remainderList.isEmpty()) {
                    resolveContactChoice(
                            (ContactData) remainderList.get(0), remainderList);
                }
            }
        } else {
            SelectionDialog dialog = new SelectionDialog(this,
                    this.mLog);
            dialog.setDialogTitle(data.getDisplayName());
            dialog.setItems(options);
            dialog.setOwnerActivity(this);
            dialog.setOnItemSelectionListener(listener);
            // Group contacts get a dialog that cannot be cancelled, so they cannot skip the
            // choice.
            dialog.setMultiSelect(true);
            if (data.getGroupId() != null) {
                dialog.setCancelable(false);
            }
            dialog.show();
        }
    }

    /**
     * Handles the contact picker started with request code 4 in onClick; other codes, and results
     * other than RESULT_OK, are ignored.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4: {
                    Bundle bundle = data.getExtras();
                    String contactName = bundle.getString("contact_name");
                    String contactGuid = bundle.getString("contact_id");
                    String contactPhotoUri = bundle.getString("contact_photo_uri");

                    phoneEmailListHelper.clearLists();
                    final PhoneEmailListHelper.GroupspaceContactData contactData = new PhoneEmailListHelper.GroupspaceContactData();
                    phoneEmailListHelper.fillNativeContact(contactData, contactName, contactGuid, contactPhotoUri,
                            mNativeContactsHelper.getPhoneNumbers(this, contactGuid),
                            mNativeContactsHelper.getEmails(this, contactGuid));
                    // A contact with exactly one address uses it directly at position 0; otherwise
                    // the user chooses in a dialog.
                    if (phoneEmailListHelper.getMetaDataList().size() == 1) {
                        chooseContactAddress(0, contactData);
                    } else {
                        resolveContactChoice(contactData, null);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Matches the MSISDN, or the email if there is no MSISDN, against data1 with LIKE. The first
     * row's contact photo file id is used. Returns null when neither value is set or nothing
     * matches. The cursor is always closed.
     */
    private String getContactPhotoUri(IPDMemberItem memberItem) {
        String[] params = null;
        if (!TextUtils.isEmpty(memberItem.getMSISDN())) {
            params = new String[]{memberItem.getMSISDN()};
        } else if (!TextUtils.isEmpty(memberItem.getEmail())) {
            params = new String[]{memberItem.getEmail()};
        } else {
            return null;
        }

        // The value is bound as the LIKE pattern itself, so a % or _ inside it acts as a wildcard.
        Cursor cursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data.PHOTO_FILE_ID},
                "data1 LIKE ?", params, null);
        if (cursor == null) {
            return null;
        } else {
            try {
                int column = cursor.getColumnIndex(ContactsContract.Data.PHOTO_FILE_ID);
                // Only the first matching row is read, and a null photo id on it yields null.
                if (cursor.moveToFirst() && !cursor.isNull(column)) {
                    long photoId = cursor.getLong(column);
                    return ContentUris.withAppendedId(
                            ContactsContract.DisplayPhoto.CONTENT_URI, photoId).toString();
                }
                return null;
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Typed contacts are added as entered, without the address dialog or the check against the
     * user's own address.
     */
    @Override
    public final void onContactEntered(final ContactData contactData) {
        addContact(contactData);
    }

    @Override
    public final void refreshOptionsMenu() {
        invalidateOptionsMenu();
    }

    /**
     * The view with id D opens ContactsListActivity, whose result arrives in onActivityResult with
     * request code 4. Without contacts permission, it requests the contacts permissions with
     * request code 2 instead.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.D) {
            if (!mPermissionManager.hasContactsPermission()) {
                final PermissionRequest.Builder builder = new PermissionRequest.Builder(2);
                builder.setPermissions(PermissionConstant.CONTACTS_PERMISSIONS);
                mPermissionManager.handlePermissionRequest(this, builder.build());
            } else {
                startActivityForResult(new Intent(GroupSpaceInviteActivity.this, ContactsListActivity.class), 4);
            }
        }
    }
}
