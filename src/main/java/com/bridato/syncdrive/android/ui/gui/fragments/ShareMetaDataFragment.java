/*
 * Screen for creating a share of selected media and documents, or for managing an existing one
 * when a share uid is passed in the arguments. onCreate picks the mode and the contacts source.
 * onCreateView builds a ListView with a header (message, recipient input, add button), a footer of
 * per-type item rows, and sectioned adapters for the chosen recipients and, in manage mode, for
 * current members. Recipients arrive through autocomplete, picker activities handled in
 * onActivityResult, and AddMultipleRecipientsTask; contacts without a stored address go through
 * promptForContact and selectContactAddress. Server requests run one at a time through
 * createShareTask, and their outcome comes back through onPreExecute, onSuccess and onFail, which
 * update the shared lists, the share button and the host activity.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torsavio.android.sync.provider.ContactsCloud;
import com.torsavio.android.sync.provider.Settings;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.cloudshare.ShareRequestTask;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.permission.PermissionConstant;
import com.bridato.syncdrive.android.model.permission.PermissionManager;
import com.bridato.syncdrive.android.model.permission.PermissionRequest;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.SelectionHandler;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.ContactListAdapter;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ContactsListActivity;
import com.bridato.syncdrive.android.ui.gui.activities.GroupsContactsListActivity;
import com.bridato.syncdrive.android.ui.gui.activities.PickerDocumentsActivity;
import com.bridato.syncdrive.android.ui.gui.activities.PickerGridActivity;
import com.bridato.syncdrive.android.ui.gui.activities.PickerSongsActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ShareActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.SelectionDialog;
import com.bridato.syncdrive.android.ui.nab.ContactCardActivity;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.nab.util.WSGHttpImageDownloader;
import com.bridato.syncdrive.android.ui.util.ShareOptionsHelper;
import com.bridato.syncdrive.android.ui.util.contactpicker.ContactInputHelper;
import com.bridato.syncdrive.android.ui.util.contactpicker.PhoneEmailListHelper;
import com.squareup.picasso.Picasso;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudshare.ShareManager;
import com.minonia.cloudshare.ShareModelException;
import com.minonia.cloudshare.ShareRequest;
import com.minonia.cloudshare.ShareRequestParams;
import com.minonia.cloudshare.ShareRequestResult;
import com.minonia.cloudshare.ShareResultHandler;
import com.minonia.cloudshare.api.dto.CsDtoBuilder;
import com.minonia.cloudshare.api.dto.ResourceSummaryGroup;
import com.minonia.cloudshare.contacts.ContactsWrapper;
import com.minonia.cloudshare.contacts.NativeContactsHelper;
import com.minonia.cloudshare.containers.ContactsDescriptionItem;
import com.minonia.cloudshare.containers.GroupsDescriptionItem;
import com.minonia.cloudshare.containers.ShareDescriptionItem;
import com.minonia.cloudshare.containers.ShareMemberDescriptionItem;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.DocumentDescriptionItem;
import com.minonia.containers.FolderDescriptionItem;
import com.minonia.containers.GroupDescriptionItem;
import com.minonia.containers.GroupDescriptionItem.GroupDescriptionItemType;
import com.minonia.containers.MovieDescriptionItem;
import com.minonia.containers.PictureDescriptionItem;
import com.minonia.containers.SongDescriptionItem;
import com.minonia.containers.contacts.ContactData;
import com.minonia.containers.contacts.EmailData;
import com.minonia.containers.contacts.GroupData;
import com.minonia.containers.contacts.NativeContactData;
import com.minonia.containers.contacts.PhoneData;
import com.minonia.containers.contacts.SendDataType;
import com.minonia.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The fragment acts as its own click listener for header and footer rows, as the callback target
 * for the recipient adapters and the typed-contact helper, and as the result handler for every
 * share request it starts.
 */
public class ShareMetaDataFragment extends AbstractBaseFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener, Constants,
        RecipientDetailsAdapter.RecipientDetailsHandler, ContactInputHelper.OnContactEnteredListener,
        ShareResultHandler {

    /**
     * Positions matter: showShareDetails reads photo_uri, guid and wsgid as elements 2, 3 and 4,
     * so reordering this array changes which columns it copies into a contact.
     */
    private static final String[] CONTACT_PROJECTION =
            new String[] { "display_name", "_id", "photo_uri", "guid", "wsgid" };

    /**
     * A non-empty value switches the whole screen into manage mode through isExistingShare; it is
     * read from the "share_uid" argument and sent on to child screens.
     */
    protected String shareUid;

    protected EditText messageEditText;

    @Inject
    protected InstrumentationManager mInstrumentationManager;

    @Inject
    DialogFactory mDialogFactory;

    @Inject
    ShareOptionsHelper mShareOptionsHelper;

    AutoCompleteTextView recipientInput;

    @Inject
    ShareManager mShareManager;

    @Inject
    ToastFactory mToastFactory;

    @Inject
    CsDtoBuilder mCsDtoBuilder;

    private View picturesRow;

    private View pictureAlbumsRow;

    private View videosRow;

    private View videoPlaylistsRow;

    private View galleryAlbumsRow;

    private View songsRow;

    private View songPlaylistsRow;

    private View documentsRow;

    private View foldersRow;

    private View contactsRow;

    private View groupsRow;

    private ListView listView;

    private RecipientDetailsAdapter recipientsAdapter;

    private RecipientDetailsAdapter groupsAdapter;

    private Button shareButton;

    private SeparatedListAdapter listAdapter;

    private LinearLayout selectionLayout;

    private Picasso picasso;

    private String baseUrl;

    @Inject
    ContactsWrapper mContactsWrapper;

    @Inject
    NativeContactsHelper mNativeContactsHelper;

    /**
     * Handed to NativeContactListAdapter; in the cloud-contacts path the autocomplete click reads
     * the guid at the clicked position from this list, so its entries have to line up with the
     * suggestion rows.
     */
    ArrayList<String> recipientIds = new ArrayList<String>();

    PhoneEmailListHelper phoneEmailHelper;

    /**
     * Passed to contact pickers as "contacts_refresh"; onActivityResult clears it after any return
     * from request codes 1, 2 or 3, cancelled or not.
     */
    boolean needsRefresh = true;

    @Inject
    ApiConfigManager mApiConfigManager;

    /**
     * The list given to recipientsAdapter. onCreateView clears it and refills it from the helper's
     * pending items; whether it is empty decides, in updateShareButton and onClick, whether a
     * share can be submitted.
     */
    private final List<Object> selectedRecipients = new ArrayList<Object>();

    /**
     * Resources to be shared. In create mode refreshItemCounts refills it from the
     * ShareOptionsHelper selection; in manage mode showShareDetails clears it, and onClick then
     * treats empty as nothing newly picked.
     */
    private final List<DescriptionItem> selectedItems = new ArrayList<DescriptionItem>();

    /**
     * Only created in manage mode inside onCreateView, so it stays null for a new share;
     * showShareDetails and groupsAdapter work on it.
     */
    private List<Object> selectedGroups;

    /**
     * The share request in flight, if any. createShareTask cancels the previous one before
     * returning a new task, and cancelling the progress dialog cancels it and clears the field.
     */
    protected ShareRequestTask currentTask = null;

    /**
     * Share DTO taken from the arguments; onClick forwards it to child screens under
     * "share_item_dto" when it is present.
     */
    private ShareDescriptionItem shareItem;

    Dialog progressDialog;

    /**
     * Chosen from a boolean resource in onCreate; it switches suggestions, the add button, the
     * picker dialog entries and member lookups between device contacts and the ContactsCloud
     * provider.
     */
    boolean useNativeContacts = false;

    /**
     * Remembered on each list click so the permission result for request 13 can reopen the options
     * for the same row.
     */
    private int lastClickedPosition = 0;

    /**
     * Member whose removal is being requested; the REMOVE_MEMBERS branch of onSuccess takes it out
     * of groupsAdapter.
     */
    ContactData pendingContact;

    @Inject
    Converter mConverter;

    @Inject
    protected CloudSDK mCloudSDK;

    @Inject
    NabUiUtils mNabUiUtils;

    @Inject
    SelectionHandler mSelectionHandler;

    @Inject
    PermissionManager mPermissionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The resource value decides for the lifetime of this fragment which contacts source is
        // used.
        useNativeContacts = this.getResources().getBoolean(R.bool.q);
        FragmentActivity fragmentActivity = getActivity();

        phoneEmailHelper = new PhoneEmailListHelper(fragmentActivity);
        SharedPreferences prefs = fragmentActivity.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE);
        String mPhoneNumber = prefs.getString("phoneNumber", null);

        // The Picasso instance uses a custom downloader and serves only contact photos, in
        // onContactPhotoSet, where the member's wsgid and photo name are appended to baseUrl.
        Picasso.Builder builder = new Picasso.Builder(fragmentActivity);
        builder.downloader(new WSGHttpImageDownloader(fragmentActivity));
        baseUrl = Settings.SettingsTable.getStringSetting(fragmentActivity.getContentResolver(),
                "wsg.url");
        // The provider setting gets a trailing slash and is normalised, then the contacts path
        // with the stored phone number is appended, so baseUrl ends with "/ab/contacts/" ready for
        // a contact id.
        baseUrl = Converter.normalizeUrl(baseUrl + "/");
        baseUrl = baseUrl + "/wsg/public/nab/v1/" + mPhoneNumber + "/ab/contacts/";
        picasso = builder.build();

        // Without arguments shareUid stays null and the screen works as a new share.
        if (getArguments() != null) {
            shareUid = getArguments().getString("share_uid");
            shareItem = (ShareDescriptionItem) getArguments().getSerializable("share_item_dto");
            if (!isExistingShare()) {
                String shareName = getArguments().getString("name");
                // An empty name argument falls back to the name already held by the helper; a
                // supplied name is stored in the helper so later screens see the same name.
                if (shareName == null || shareName.length() == 0) {
                    shareName = mShareOptionsHelper.getShareName();
                } else {
                    mShareOptionsHelper.setShareName(shareName);
                }
                // The title is set only when the host is ShareActivity; a resource flag can
                // replace the share name with a fixed string for display.
                if (fragmentActivity instanceof ShareActivity) {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", shareName);
                    if (getResources().getBoolean(R.bool.ao)) {
                        shareName = getString(R.string.dm);
                    }
                    ((ShareActivity) fragmentActivity).setActionBarTitle(shareName);
                }
            }
        }

        if (!isExistingShare()) {
            mInstrumentationManager.trackAction("CreateShareScreen");
        } else {
            mInstrumentationManager.trackAction("ManageShare");
        }
        // One progress dialog is built here and reused by every request through onPreExecute and
        // the result callbacks; its cancel listener nulls currentTask so a later createShareTask
        // does not cancel the same task again.
        progressDialog = mDialogFactory.createProgressDialog(getActivity(), false, null,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (currentTask != null) {
                            currentTask.cancel(true);
                            currentTask = null;
                        }
                    }
                });
        // Touches outside the dialog do not dismiss it, so a running request is only stopped
        // through the dialog's cancel path.
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Null and empty uids both mean a new share.
     */
    private boolean isExistingShare() {
        return !TextUtils.isEmpty(shareUid);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null container means no place for a view, so none is built; the rest of this method
        // assumes a view hierarchy will exist.
        if (container == null) {
            return null;
        }

        View contactsListContainer = null;

        // Header and footer are inflated without a parent because they are added to the list later
        // through addHeaderView and addFooterView.
        View headerLayout = inflater.inflate(R.layout.cF, null);

        View addButton = headerLayout.findViewById(R.id.D);
        addButton.setOnClickListener(this);

        // In manage mode the header gets 10dp of padding on all sides, converted to pixels for the
        // current display density.
        if (!TextUtils.isEmpty(shareUid)) {
            View linearLayout = headerLayout.findViewById(R.id.ds);
            if (linearLayout != null) {
                int paddingNumber = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                        getResources().getDisplayMetrics());
                linearLayout.setPadding(paddingNumber, paddingNumber, paddingNumber, paddingNumber);
            }
        }

        messageEditText = (EditText) headerLayout.findViewById(R.id.r);
        recipientInput = (AutoCompleteTextView) headerLayout.findViewById(R.id.eQ);

        View footerLayout = inflater.inflate(R.layout.cE, null);
        TextView mediaSelectionHeaderTextView = (TextView) footerLayout.findViewById(R.id.ll);
        LinearLayout mediaSelection = (LinearLayout) footerLayout.findViewById(R.id.o);
        LinearLayout mediaSelectionLayout = (LinearLayout) footerLayout.findViewById(R.id.lk);
        // Manage mode hides the media section title, adds 20dp of top padding and gives the
        // selection area a background colour.
        if (isExistingShare()) {
            int paddingNumber = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                    getResources().getDisplayMetrics());
            mediaSelectionLayout.setPadding(0, paddingNumber, 0, 0);
            mediaSelectionHeaderTextView.setVisibility(View.GONE);
            mediaSelection.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.d));
        }
        footerLayout.findViewById(R.id.o).setOnClickListener(this);

        // Every row starts hidden; showItemCounts reveals only rows with a non-zero count. The
        // rows must be bound before refreshItemCounts, which writes into them.
        contactsRow = bindRow(footerLayout, R.id.la, R.drawable.aG);

        picturesRow = bindRow(footerLayout, R.id.lp, R.drawable.aM);

        pictureAlbumsRow = bindRow(footerLayout, R.id.lo, R.drawable.aJ);

        videosRow = bindRow(footerLayout, R.id.lz, R.drawable.aN);

        videoPlaylistsRow = bindRow(footerLayout, R.id.ly, R.drawable.cK);

        galleryAlbumsRow = bindRow(footerLayout, R.id.kX, R.drawable.aJ);

        songsRow = bindRow(footerLayout, R.id.lm, R.drawable.aL);

        songPlaylistsRow = bindRow(footerLayout, R.id.ln, R.drawable.ct);

        documentsRow = bindRow(footerLayout, R.id.ld, R.drawable.aH);

        foldersRow = bindRow(footerLayout, R.id.lf, R.drawable.aj);

        groupsRow = bindRow(footerLayout, R.id.li, R.drawable.aI);

        // In manage mode this starts the get-share request, and its result is handled later in
        // onSuccess via showShareDetails, which uses groupsAdapter created further down in this
        // method.
        refreshItemCounts();
        contactsListContainer = inflater.inflate(R.layout.cD, null);
        selectionLayout = (LinearLayout) contactsListContainer
                .findViewById(R.id.iF);
        selectionLayout.setOnClickListener(this);
        listView = (ListView) contactsListContainer.findViewById(R.id.gW);

        // Passing false makes header and footer non-selectable, so list clicks only reach
        // onItemClick for section rows.
        listView.addHeaderView(headerLayout, null, false);
        listView.addFooterView(footerLayout, null, false);
        try {
            if (useNativeContacts) {
                recipientInput.setAdapter(new NativeContactListAdapter(
                        getActivity(), mLog, null, recipientIds));
            } else {
                // URLEncoder turns the single space into "+", giving a filter segment for the
                // initial suggestion query against the cloud contacts provider.
                Uri filterUri = Uri.withAppendedPath(
                        ContactsCloud.Contacts.CONTENT_FILTER_URI,
                        URLEncoder.encode(" ", "UTF-8"));
                Cursor cursor = getActivity().getContentResolver().query(
                        filterUri, CONTACT_PROJECTION, null, null, null);
                ContactListAdapter adapter = new ContactListAdapter(getActivity(),
                        cursor, picasso, baseUrl, CONTACT_PROJECTION);
                if (cursor != null && (!cursor.isClosed())) {
                    cursor.close();
                }
                recipientInput.setAdapter(adapter);
            }

            // The helper is created for its effect on recipientInput; entries typed by hand reach
            // onContactEntered because this fragment is passed as its listener.
            new ContactInputHelper(recipientInput, this, useNativeContacts, mCloudSDK);
            recipientInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(final AdapterView<?> parent,
                                        final View view, final int position, final long id) {
                    try {
                        // Text and helper lists are cleared first, because the index search below
                        // reads the metadata list that buildNativeContact fills for the picked
                        // contact.
                        recipientInput.setText("");
                        phoneEmailHelper.clearLists();
                        if (useNativeContacts) {
                            try {
                                final Cursor data = (Cursor) parent.getItemAtPosition(position);
                                String contactId =
                                        data.getString(data.getColumnIndexOrThrow(
                                                mContactsWrapper.getContactIdColumn()));
                                final String displayName =
                                        data.getString(data.getColumnIndexOrThrow(
                                                mContactsWrapper.getDisplayNameColumn()));
                                final String matchedRecipient = data.getString(data
                                        .getColumnIndex("data"));
                                final String photoUri = mNativeContactsHelper.getPhotoUri(data);
                                NativeContactData contact = phoneEmailHelper.buildNativeContact(displayName, contactId,
                                        photoUri,
                                        mNativeContactsHelper.getPhoneNumbers(getActivity().getBaseContext(),
                                                contactId),
                                        mNativeContactsHelper.getEmailAddresses(getActivity().getBaseContext(),
                                                contactId));
                                int index = -1;
                                for (int i = 0; i < phoneEmailHelper.getMetaDataList().size(); i++) {
                                    String metaData = phoneEmailHelper.getMetaDataList().get(i);
                                    if (metaData.endsWith(matchedRecipient)) {
                                        index = i;
                                        break;
                                    }
                                }
                                if (index != -1) {
                                    selectContactAddress(index, contact);
                                } else {
                                    promptForContact(contact, null);
                                }
                            } catch (Exception e) {
                                // the selected entry could not be resolved
                            }
                        } else {
                            // In the cloud path the clicked suggestion's guid is resolved in the
                            // background by AddMultipleRecipientsTask, which either adds it
                            // directly or prompts for an address.
                            if (recipientIds != null && !recipientIds.isEmpty()) {
                                new AddMultipleRecipientsTask(ShareMetaDataFragment.this.mLog,
                                        new String[] { recipientIds.get(position) }, true).execute();
                            }
                        }
                    } catch (Exception e) {
                        // the selected entry could not be added
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
        }
        // Recipients saved in onPause are restored here, so a rebuilt view keeps the recipients
        // chosen earlier.
        selectedRecipients.clear();
        List<Object> selectedRecipientsList = mShareOptionsHelper.getPendingItems();
        selectedRecipients.addAll(selectedRecipientsList);
        listAdapter = new SeparatedListAdapter(getActivity());
        recipientsAdapter = new RecipientDetailsAdapter(getActivity(), R.layout.an, this, selectedRecipients);
        refreshRecipientSection();

        // Manage mode gets a second section for current members and groups, filled when the
        // get-share result arrives, and hides the R.id.iG view.
        if (isExistingShare()) {
            selectedGroups = new ArrayList<Object>();
            groupsAdapter = new RecipientDetailsAdapter(getActivity(),
                    R.layout.an, this, selectedGroups);
            refreshGroupSection();
            contactsListContainer.findViewById(R.id.iG).setVisibility(View.GONE);
        }

        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);
        shareButton = (Button) inflater.inflate(R.layout.c, null);
        shareButton.setOnClickListener(this);

        // updateActionBar needs shareButton, so the button is inflated first; updateShareButton
        // then sets its initial enabled state.
        updateActionBar();
        updateShareButton();
        return contactsListContainer;
    }
    /**
     * Called after every recipient change: it adds the recipients section under its title and
     * tells the list to redraw.
     */
    private void refreshRecipientSection() {
        listAdapter.addSection(getResources().getString(R.string.qS),
                recipientsAdapter);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * With no members the section is removed, so no empty header is shown; otherwise it is added
     * under the same title.
     */
    private void refreshGroupSection() {
        String sectionTitle = getResources().getString(R.string.qU);
        if (groupsAdapter.getCount() == 0) {
            listAdapter.removeSection(sectionTitle);
        } else {
            listAdapter.addSection(sectionTitle, groupsAdapter);
        }
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Set when an add-resources request returned resources. It keeps the share button enabled and
     * lets the submit click finish the activity even without new recipients.
     */
    public boolean shareModified = false;

    @Override
    public void onPause() {
        super.onPause();
        // Saves the adapter's recipients in the helper, where onCreateView reads them back.
        mShareOptionsHelper.setPendingItems(recipientsAdapter.getRecipients());
    }

    /**
     * Runs only under a BaseActivity and after the button exists; it puts the share button at the
     * right of the action bar, with a different label in manage mode.
     */
    private void updateActionBar() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity && shareButton != null) {
            ActionBar actionBar = ((BaseActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowCustomEnabled(true);
                ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                        ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT,
                        Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                if (isExistingShare()) {
                    shareButton.setText(R.string.oC);
                }
                actionBar.setCustomView(shareButton, layoutParams);
            }
        }
    }

    /**
     * New share: enabled with at least one recipient and one item; manage mode: with at least one
     * recipient. shareModified or the host's cancelled flag enables it regardless. Example: a new
     * share with two recipients, no items, not modified and not cancelled stays disabled.
     */
    private void updateShareButton() {
        boolean enable = false;
        if (shareButton != null) {
            boolean newShare = !selectedRecipients.isEmpty() && !selectedItems.isEmpty();
            boolean existShare = !selectedRecipients.isEmpty();
            enable = isExistingShare() ? existShare : newShare;
            // The cast requires the host to be ShareActivity whenever the share button exists.
            enable = enable || shareModified || ((ShareActivity) getActivity()).cancelled;

            shareButton.setEnabled(enable);

            // An empty recipients section is taken out of the list, so no header is shown without
            // rows.
            if (recipientsAdapter.getCount() <= 0) {
                listAdapter.removeSection(getResources().getString(R.string.qS));
            }
        }
    }

    @Override
    public void onResume() {
        updateActionBar();

        // The selection bar is visible only while the selection handler holds at least one item.
        if (mSelectionHandler.getSelectedItems().size() <= 0) {
            selectionLayout.setVisibility(View.GONE);
        } else {
            selectionLayout.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        // Takes the share button out of the host's action bar, so it is not shown after this
        // fragment stops.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ActionBar actionBar = ((BaseActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setCustomView(null);
            }
        }
        super.onStop();
    }

    /**
     * Looks up the row and its optional icon, routes its clicks to onClick, and hides it until a
     * count is shown.
     */
    private View bindRow(View parent, int rowId, int iconId) {
        View row = parent.findViewById(rowId);
        ImageView imageView = (ImageView) row.findViewById(R.id.fR);
        if (imageView != null) {
            imageView.setImageResource(iconId);
        }
        row.setOnClickListener(this);
        row.setVisibility(View.GONE);
        return row;
    }

    /**
     * Walks a queue of contacts: the first one with addresses gets a multi-select dialog and the
     * loop ends; contacts without addresses get a toast and are dropped. When contacts is null
     * only the given contact is handled. Cancelling the dialog drops the head of the queue and
     * prompts for the next one.
     */
    private void promptForContact(final ContactData contact,
                                  final List<Object> contacts) {
        ContactData tempContact = contact;
        while (true) {
            final ContactData currentContact = tempContact;
            final SelectionDialog.OnItemSelectionListener listener =
                    new SelectionDialog.OnItemSelectionListener() {
                        @Override
                        public final void onItemSelected(final int which) {
                            selectContactAddress(which, currentContact);
                        }

                        @Override
                        public final void onSelectionCancelled() {
                            if (contacts != null && !contacts.isEmpty()) {
                                contacts.remove(0);
                                if (!contacts.isEmpty()) {
                                    promptForContact((ContactData) contacts.get(0), contacts);
                                }
                            }
                        }
                    };

            if (tempContact != null) {
                // Fills the contact's selectable addresses through the helper before they are read
                // with getDataItems.
                phoneEmailHelper.loadContactDetails(tempContact);
            }

            String[] dataItems = tempContact.getDataItems();

            if ((dataItems == null) || (dataItems.length <= 0)) {
                // The toast names the contact by name, then share number, then share email, then
                // an empty string.
                String name = tempContact.getName();
                if (TextUtils.isEmpty(name)) {
                    name = tempContact.getShareNumber();
                }
                if (TextUtils.isEmpty(name)) {
                    name = tempContact.getShareEmail();
                }
                if (TextUtils.isEmpty(name)) {
                    name = "";
                }

                mToastFactory.makeText(getString(R.string.qx, name), Toast.LENGTH_SHORT)
                        .show();
                if (contacts != null && !contacts.isEmpty()) {
                    contacts.remove(0);
                    if (contacts.isEmpty()) {
                        break;
                    } else {
                        tempContact = (ContactData) contacts.get(0);
                    }
                } else {
                    break;
                }

            } else {
                SelectionDialog dialog = new SelectionDialog(getActivity(), mLog);
                dialog.setDialogTitle(tempContact.getName());
                dialog.setItems(dataItems);
                dialog.setOwnerActivity(getActivity());
                dialog.setOnItemSelectionListener(listener);
                dialog.setMultiSelect(true);
                // A dialog for a member that came from a group cannot be dismissed with back.
                if (tempContact.getGroupId() != null) {
                    dialog.setCancelable(false);
                }
                dialog.show();
                break;
            }
        }
    }

    /**
     * which indexes a combined list, phone numbers first and then email addresses. Example with
     * showPhone and showEmail set, two phones and one email: which 2 fails the phone check (size
     * 2), so idx becomes 2 and email index 0 is used. The user's own number or email is rejected
     * with a toast and nothing is added.
     */
    private void selectContactAddress(int which, ContactData contact) {
        int idx = 0;
        if (contact != null) {
            String contactId = contact.getGuid();
            boolean showEmail = getResources().getBoolean(R.bool.N);
            boolean showPhone = getResources().getBoolean(R.bool.O);
            if (showPhone && contact.getPhoneNumbers() != null && contact.getPhoneNumbers().size() > which) {
                String shareNumber = NabUiUtils.removeSpecialChars(
                        ((PhoneData) contact.getPhoneNumbers().get(which)).getPhoneNumber());

                if (isOwnContact(shareNumber)) {
                    ContactInputHelper.showValidationToast(getContext(), isOwnContact(shareNumber),
                            showEmail, showPhone);
                    return;
                }

                // The chosen channel is stored on the contact and, through updateShareSelection,
                // on the provider row, so a later resolve of this guid can skip the prompt.
                contact.setSendDataType(SendDataType.NUMBER);
                contact.setShareEmail("");
                contact.setShareNumber(shareNumber);
                updateShareSelection(SendDataType.NUMBER.toString(), contactId,
                        shareNumber);
            } else if (showEmail) {
                idx = contact.getPhoneNumbers() != null ? contact.getPhoneNumbers().size() : 0;
                if (contact.getEmailAddresses() != null && !contact.getEmailAddresses().isEmpty()) {
                    EmailData email = (EmailData) contact.getEmailAddresses().get(which - idx);

                    if (isOwnContact(email.getEmailAddress())) {
                        ContactInputHelper.showValidationToast(getContext(),
                                isOwnContact(email.getEmailAddress()), showEmail, showPhone);
                        return;
                    }

                    contact.setSendDataType(SendDataType.EMAIL);
                    contact.setShareNumber("");
                    contact.setShareEmail(email.getEmailAddress());
                    updateShareSelection(SendDataType.EMAIL.toString(), contactId,
                            email.getEmailAddress());
                }
            } else {
                // When neither phone nor email sharing is enabled, only the validation toast is
                // shown and the contact is not added.
                ContactInputHelper.showValidationToast(getContext(), false, showEmail, showPhone);
                return;
            }
            addContactToList(contact);
        }
    }

    /**
     * Exact string match against the signed-in user's contact email or number; a null selection is
     * never treated as the user's own.
     */
    private boolean isOwnContact(String selectedContact) {
        boolean isOwnContact = false;
        String contactEmail = mCloudSDK.getAuthenticationManager().getAuthenticationInfo()
                .getUser().getContactEmail();
        String phoneNumber = mCloudSDK.getAuthenticationManager().getAuthenticationInfo()
                .getUser().getMsisdn();

        if (selectedContact != null &&
                (selectedContact.equals(contactEmail) || selectedContact.equals(phoneNumber))) {
            isOwnContact = true;
        }

        return isOwnContact;
    }

    /**
     * Only the cloud provider keeps the choice. It writes the type and value onto the contact row
     * with this guid, and addRecipientFromSelection reads them back.
     */
    private void updateShareSelection(String type, String guid, String value) {
        if (!useNativeContacts) {
            ContentValues values = new ContentValues();

            values.put("share_selection_type", type);
            values.put("share_selection_value", value);

            String selection = "guid = ? ";
            String[] selectionArgs = new String[] { guid };
            getActivity()
                    .getContentResolver()
                    .update(ContactsCloud.Contacts.CONTENT_URI, values, selection,
                            selectionArgs);
        }
    }

    /**
     * A member that came from a group is merged through the helper into group data over
     * selectedRecipients, and only a non-null result is added; other contacts are added as they
     * are. The section is refreshed either way.
     */
    private void addContactToList(Object contact) {
        if (((ContactData) contact).getGroupId() != null) {
            GroupData groupData = phoneEmailHelper.addToGroup(
                    (ContactData) contact, selectedRecipients);
            if (groupData != null) {
                recipientsAdapter.add(groupData);
            }
        } else {
            recipientsAdapter.add(contact);
        }
        refreshRecipientSection();
    }

    /**
     * Manage mode fetches the share from the server and returns, leaving counts to
     * showShareDetails. Create mode counts the helper's selection by type; the first matching
     * instanceof wins, so an item is counted only once.
     */
    private void refreshItemCounts() {
        int contactsCount = 0;
        int groupsCounts = 0;
        if (isExistingShare()) {
            currentTask = createShareTask();
            currentTask.execute(ShareRequestParams.forGetShare(shareUid));
        } else {
            selectedItems.clear();
            List<DescriptionItem> items = mShareOptionsHelper.getSelection();
            selectedItems.addAll(items);
            int picturesCount = 0;
            int pictureAlbumsCount = 0;
            int videosCount = 0;
            int videoPlaylistsCount = 0;
            int galleryAlbumsCount = 0;
            int songsCount = 0;
            int songPlaylistsCount = 0;
            int documentsCount = 0;
            int foldersCount = 0;
            // Example: three pictures and one music playlist group give picturesCount 3 and
            // songPlaylistsCount 1, and every other row stays hidden.
            for (DescriptionItem item : items) {
                if (item instanceof PictureDescriptionItem) {
                    ++picturesCount;
                    continue;
                }
                if (item instanceof MovieDescriptionItem) {
                    ++videosCount;
                    continue;
                }
                if (item instanceof SongDescriptionItem) {
                    ++songsCount;
                    continue;
                }
                if (item instanceof DocumentDescriptionItem) {
                    ++documentsCount;
                    continue;
                }
                if (item instanceof FolderDescriptionItem) {
                    ++foldersCount;
                    continue;
                }
                if (item instanceof ContactsDescriptionItem) {
                    ++contactsCount;
                    continue;
                }
                if (item instanceof GroupsDescriptionItem) {
                    ++groupsCounts;
                    continue;
                }
                // Group items of any other group type are counted nowhere.
                if (item instanceof GroupDescriptionItem) {
                    final GroupDescriptionItem group = (GroupDescriptionItem) item;
                    if (GroupDescriptionItemType.PICTURE_ALBUM == group
                            .getGroupDescriptionItemType()) {
                        ++pictureAlbumsCount;
                    }
                    else if (GroupDescriptionItemType.VIDEO_PLAYLIST == group
                            .getGroupDescriptionItemType()) {
                        ++videoPlaylistsCount;
                    }
                    else if (GroupDescriptionItemType.MUSIC_PLAYLIST == group
                            .getGroupDescriptionItemType()) {
                        ++songPlaylistsCount;
                    }
                    else if (GroupDescriptionItemType.GALLERY_ALBUM == group
                            .getGroupDescriptionItemType()) {
                        ++galleryAlbumsCount;
                    }
                } else if (item instanceof DescriptionItem) {
                    ++documentsCount;
                }
            }
            showItemCounts(picturesCount, pictureAlbumsCount,
                    videosCount, videoPlaylistsCount, galleryAlbumsCount,
                    songsCount, songPlaylistsCount, documentsCount,
                    foldersCount, contactsCount, groupsCounts);
            updateShareButton();
        }
    }

    /**
     * Builds member rows from the server share. Each member gets an email address if it has one,
     * otherwise a phone number. Members with a group id are folded into group data; in cloud mode
     * the others are looked up in the provider by that address to get guid, wsgid, photo and name,
     * and native mode keeps the server names.
     */
    private void showShareDetails(final ShareDescriptionItem item) {
        List<ShareMemberDescriptionItem> members = item.getMembers();
        groupsAdapter.clear();
        String email = null;
        for (final ShareMemberDescriptionItem member : members) {
            // email is reset for each member and holds the phone number when there is no email,
            // because it is only used as the lookup key below.
            email = null;
            ContactData contactData = new ContactData();
            contactData.setShared(true);
            contactData.setViewed(member.isViewedSinceShareLastModified());
            contactData.setMemberUid(member.getUid());
            if (member.getEmail() != null && !member.getEmail().isEmpty()) {
                email = member.getEmail();
                contactData.setShareEmail(member.getEmail());
                contactData.setSendDataType(SendDataType.EMAIL);
            } else if (member.getPhoneNumber() != null) {
                email = member.getPhoneNumber();
                contactData.setShareNumber(NabUiUtils.removeSpecialChars(member
                        .getPhoneNumber()));
                contactData.setSendDataType(SendDataType.NUMBER);
            }
            if (member.getContactId() != null) {
                contactData.setGuid(member.getContactId());
            }
            if (member.getGroupId() != null) {
                GroupData groupData = phoneEmailHelper.addToGroup(contactData,
                        selectedGroups);
                if (groupData != null) {
                    groupData.setGroupGuid(member.getGroupId());
                    groupData.setGroupName(member.getFirstName());
                    groupData.setPreviouslyShared(true);
                    groupsAdapter.add(groupData);
                }
            } else {
                if (!useNativeContacts) {
                    Cursor cursor = null;
                    try {
                        Uri filterUri = null;
                        if (email != null) {
                            filterUri = Uri.withAppendedPath(
                                    ContactsCloud.Contacts.CONTENT_FILTER_URI,
                                    URLEncoder.encode(email, "UTF-8"));
                        }
                        // members that cannot be looked up are not listed
                        if (filterUri != null && getActivity().getContentResolver() != null) {
                            cursor = getActivity().getContentResolver()
                                    .query(filterUri, CONTACT_PROJECTION, null, null, null);
                            // On a match the provider's guid, wsgid and photo are copied and the
                            // name comes from its data rows; without a match the server's first
                            // and last names are used.
                            if (cursor != null && cursor.getCount() > 0) {
                                if (cursor.moveToFirst()) {
                                    contactData.setGuid(cursor.getString(cursor
                                            .getColumnIndex(CONTACT_PROJECTION[3])));
                                    contactData.setWsgId(cursor.getString(cursor
                                            .getColumnIndex(CONTACT_PROJECTION[4])));
                                    contactData.setPhotoUri(cursor.getString(cursor
                                            .getColumnIndex(CONTACT_PROJECTION[2])));
                                }
                                loadDataRows(contactData);
                            } else {
                                contactData.setFirstName(member.getFirstName());
                                contactData.setLastName(member.getLastName());
                            }
                            groupsAdapter.add(contactData);
                        }
                    } catch (UnsupportedEncodingException e) {
                    } catch (Exception e) {
                    } finally {
                        if (cursor != null && (!cursor.isClosed())) {
                            cursor.close();
                        }
                    }
                } else {
                    contactData.setFirstName(member.getFirstName());
                    contactData.setLastName(member.getLastName());
                    groupsAdapter.add(contactData);
                }

            }
        }

        // Second pass over the group entries: the title and wsgid are read from the Groups table
        // by group guid, and the server name is kept when the title is null.
        for (Object object : selectedGroups) {
            if (object instanceof GroupData) {
                String[] projection = { "wsgid", "title" };
                String selection = "guid = ? ";
                String[] selectionArgs = new String[] { (String) ((GroupData) object)
                        .getGroupGuid() };
                Cursor cursor = getActivity().getContentResolver().query(
                        ContactsCloud.Groups.CONTENT_URI, projection, selection,
                        selectionArgs, null);
                if (cursor != null && cursor.getCount() > 0) {
                    try {
                        cursor.moveToFirst();
                        if (cursor.getString(cursor
                                .getColumnIndex("title")) != null) {
                            ((GroupData) object)
                                    .setGroupName(cursor.getString(cursor
                                            .getColumnIndex("title")));
                        }
                        ((GroupData) object)
                                .setGroupWSGUID(cursor.getString(cursor
                                        .getColumnIndex("wsgid")));
                    } catch (Exception e) {
                    } finally {
                        if (!cursor.isClosed()) {
                            cursor.close();
                        }
                    }
                } else if (cursor != null) {
                    cursor.close();
                }
            }
        }
        refreshGroupSection();


        // Counts come from the server's resource summary groups. Each matching group sets its
        // count rather than adding to it, and gallery albums are passed as 0.
        if (getActivity() != null) {
            selectedItems.clear();
            int picturesCount = 0;
            int pictureAlbumsCount = 0;
            int videosCount = 0;
            int videoPlaylistsCount = 0;
            int songsCount = 0;
            int songPlaylistsCount = 0;
            int documentsCount = 0;
            int foldersCount = 0;
            int contactsCount = 0;
            int groupsCounts = 0;

            for (ResourceSummaryGroup group : item.getResourceSummaryGroups()) {
                if (CsDtoBuilder.isFolderGroup(group)) {
                    foldersCount = group.getCount();
                } else if (CsDtoBuilder.isContactGroup(group)) {
                    contactsCount = group.getCount();
                } else if (CsDtoBuilder.isContactGroupsGroup(group)) {
                    groupsCounts = group.getCount();
                } else if (CsDtoBuilder.isPictureGroup(group)) {
                    picturesCount = group.getCount();
                } else if (CsDtoBuilder.isVideoGroup(group)) {
                    videosCount = group.getCount();
                } else if (CsDtoBuilder.isSongGroup(group)) {
                    songsCount = group.getCount();
                } else if (CsDtoBuilder.isDocumentGroup(group)) {
                    documentsCount = group.getCount();
                } else if (CsDtoBuilder.isPictureAlbumGroup(group)) {
                    pictureAlbumsCount = group.getCount();
                } else if (CsDtoBuilder.isVideoPlaylistGroup(group)) {
                    videoPlaylistsCount = group.getCount();
                } else if (CsDtoBuilder.isSongPlaylistGroup(group)) {
                    songPlaylistsCount = group.getCount();
                }
            }
            showItemCounts(picturesCount, pictureAlbumsCount,
                    videosCount, videoPlaylistsCount,
                    0, songsCount,
                    songPlaylistsCount, documentsCount,
                    foldersCount, contactsCount,
                    groupsCounts);
        }
    }

    /**
     * Arguments are positional and must follow the order in which both callers pass them.
     */
    private void showItemCounts(int picturesCount, int pictureAlbumsCount,
            int videosCount, int videoPlaylistsCount, int galleryAlbumsCount,
            int songsCount, int songPlaylistsCount, int documentsCount,
            int foldersCount, int contactsCount, int groupsCounts) {
        setRowCount(picturesRow, R.string.qG, picturesCount);

        setRowCount(pictureAlbumsRow, R.string.qF, pictureAlbumsCount);

        setRowCount(videosRow, R.string.qR, videosCount);

        setRowCount(videoPlaylistsRow, R.string.qQ, videoPlaylistsCount);

        setRowCount(galleryAlbumsRow, R.string.qf, galleryAlbumsCount);

        setRowCount(songsRow, R.string.qD, songsCount);

        setRowCount(songPlaylistsRow, R.string.qE, songPlaylistsCount);

        setRowCount(documentsRow, R.string.qj, documentsCount);

        setRowCount(foldersRow, R.string.qy, foldersCount);

        setRowCount(contactsRow, R.string.qi, contactsCount);
        setRowCount(groupsRow, R.string.qz, groupsCounts);
    }

    /**
     * The resource is used as a format string for the count, for example "%d items" with 3 gives
     * "3 items"; a count of 0 hides the row. An empty resource string leaves the row as it was.
     */
    private void setRowCount(View row, int stringId, int count) {
        String itemString = getString(stringId);
        if (!TextUtils.isEmpty(itemString)) {
            TextView rowTitle = (TextView) row.findViewById(R.id.mH);
            rowTitle.setText(String.format(itemString, count));
            if (count == 0) {
                row.setVisibility(View.GONE);
            } else {
                row.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Cancels any running request first, and wires the new task to this fragment as its result
     * handler. Callers store the returned task in currentTask themselves.
     */
    protected final ShareRequestTask createShareTask() {
        if (currentTask != null) {
            currentTask.cancel(true);
            currentTask = null;
        }
        return new ShareRequestTask(mLog, new ShareRequest(mShareManager, this)) {
        };
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // In native mode the picker opens only if the permission check passes;
        // onRequestPermissionsResult opens it for request code 2 once the permission is granted.
        if (id == R.id.D) {
            if (useNativeContacts) {
                FragmentActivity activity = getActivity();
                if (activity != null &&
                    mPermissionManager.checkContactsPermission(activity)) {
                    openContactsPicker();
                }
            } else {
                // The cloud picker returns recipient ids under request 2, which onActivityResult
                // resolves in the background.
                Intent intent = new Intent(getActivity().getBaseContext(),
                        GroupsContactsListActivity.class);
                intent.putExtra("contacts_refresh", needsRefresh);
                intent.putExtra("select_recipients", true);
                clearContactExtras(intent);
                this.startActivityForResult(intent, 2);
            }
        } else if (id == R.id.o) {
            showPickerDialog();
        } else if (id == R.id.dr) {
            final FragmentActivity activity = getActivity();
            // Manage mode: a share with no resources and nothing newly selected is handed to the
            // activity's submitShare; otherwise new recipients are added; with neither, the screen
            // finishes only if something changed or the host was cancelled, and both flags are
            // reset first.
            if (isExistingShare()) {
                if (activity != null && activity instanceof ShareActivity
                        && shareDetails != null
                        && (shareDetails.getTotalResourceCount() == 0 && selectedItems.isEmpty())) {
                    ((ShareActivity) activity).submitShare(shareUid);
                } else if (!selectedRecipients.isEmpty()) {
                    currentTask = createShareTask();
                    currentTask.execute(ShareRequestParams.forAddMembers(shareUid,
                            recipientsAdapter.getRecipients()));
                } else {
                    if (activity != null && (shareModified || ((ShareActivity) activity).cancelled)) {
                        shareModified = false;
                        ((ShareActivity) activity).cancelled = false;
                        activity.finish();
                    }
                }
            } else if (!selectedRecipients.isEmpty() && !selectedItems.isEmpty()) {
                currentTask = createShareTask();
                String note = messageEditText.getText().toString();
                currentTask.execute(
                        ShareRequestParams.forCreateShare(note, recipientsAdapter.getRecipients(), selectedItems));
            }
        } else if (id == R.id.iF) {
            mShareOptionsHelper.shareSelection(getActivity(), true);
            mInstrumentationManager
                    .trackAction("PublicShare");
        } else {
            // Any other view is one of the footer rows; a bundle for the replacement screen is
            // built, and every row except contacts opens in MODE 1 with an empty collection name.
            Bundle intentData = new Bundle();
            if (shareItem != null) {
                intentData.putSerializable("share_item_dto", shareItem);
            }
            intentData.putString("share_uid", shareUid);
            if (id != R.id.la) {
                intentData.putInt("MODE", 1);
                intentData.putString("collection_name", "");
            }
            if (id == R.id.lp) {
                putAdapterArgs(intentData, "PICTURE_SHARE_BY_ME", R.string.pc,
                        "PICTURE_SELECTED", R.string.oT);
                intentData.putByte("adapter_view_mode", (byte) 1);
                intentData.putString("name", getString(R.string.oT));
                intentData.putInt("options_menu_res_id", R.menu.x);
                showInActivity(intentData);
            } else if (id == R.id.lo) {
                putAdapterArgs(intentData, "PICTURE_ALBUMS_SHARE_BY_ME",
                        R.string.pd, "PICTURE_ALBUMS_SELECTED", R.string.oU);
                intentData.putByte("adapter_view_mode", (byte) 1);
                intentData.putInt("options_menu_res_id", R.menu.s);
                showInActivity(intentData);
            } else if (id == R.id.lz) {
                putAdapterArgs(intentData, "VIDEO_SHARE_BY_ME", R.string.pc,
                        "VIDEO_SELECTED", R.string.oX);
                intentData.putByte("adapter_view_mode", (byte) 1);
                intentData.putInt("options_menu_res_id", R.menu.A);
                showInActivity(intentData);
            } else if (id == R.id.ly) {
                putAdapterArgs(intentData, "VIDEO_PLAYLIST_SHARE_BY_ME",
                        R.string.pf, "VIDEO_PLAYLIST_SELECTED", R.string.oY);
                intentData.putByte("adapter_view_mode", (byte) 1);
                intentData.putInt("options_menu_res_id", R.menu.y);
                showInActivity(intentData);
            } else if (id == R.id.kX) {
                putAdapterArgs(intentData, "ALBUMS_SHARE_BY_ME",
                        R.string.oZ, "GALLERY_ALBUMS_SELECTED", R.string.oP);
                intentData.putByte("adapter_view_mode", (byte) 1);
                intentData.putInt("options_menu_res_id", R.menu.s);
                intentData.putBoolean("disable_open", true);
                showInActivity(intentData);
            } else if (id == R.id.lm) {
                putAdapterArgs(intentData, "SONG_SHARE_BY_ME", R.string.pe,
                        "SONG_SELECTED", R.string.oV);
                intentData.putByte("adapter_view_mode", (byte) 0);
                intentData.putBoolean("show_header_view", false);
                intentData.putInt("options_menu_res_id", R.menu.z);
                showInActivity(intentData);

            } else if (id == R.id.ln) {
                putAdapterArgs(intentData, "SONG_PLAYLIST_SHARE_BY_ME",
                        R.string.oW, "SONG_PLAYLIST_SELECTED", R.string.oW);
                intentData.putByte("adapter_view_mode", (byte) 0);
                intentData.putBoolean("show_header_view", false);
                intentData.putInt("options_menu_res_id", R.menu.y);
                showInActivity(intentData);
            } else if (id == R.id.ld) {
                putAdapterArgs(intentData, "DOCUMENT_SHARE_BY_ME",
                        R.string.pa, "DOCUMENT_SELECTED", R.string.oR);
                intentData.putByte("adapter_view_mode", (byte) 0);
                intentData.putBoolean("show_header_view", false);
                intentData.putInt("options_menu_res_id", R.menu.u);
                showInActivity(intentData);
            } else if (id == R.id.lf) {
                putAdapterArgs(intentData, "FOLDERS_SHARE_BY_ME",
                        R.string.pb, "FOLDERS_SELECTED", R.string.oS);
                intentData.putByte("adapter_view_mode", (byte) 0);
                intentData.putBoolean("show_header_view", false);
                intentData.putInt("options_menu_res_id", R.menu.w);
                intentData.putBoolean("disable_open", true);
                showInActivity(intentData);
            } else if (id == R.id.la) {
                if (shareDetails != null) {
                    intentData.putSerializable("share_item_dto", shareDetails);
                }
                intentData.putBoolean("share_contact_edit", true);
                intentData.putString("name", getString(R.string.oQ));
                showInActivity(intentData);
            } else if (id == R.id.li) {
                if (shareDetails != null) {
                    intentData.putSerializable("share_item_dto", shareDetails);
                }
                intentData.putBoolean("share_groups_edit", true);
                intentData.putString("name", getString(R.string.oQ));
                showInActivity(intentData);
            }
        }
    }

    /**
     * Picks the adapter type and title for shared items in manage mode, or for the local selection
     * when creating.
     */
    private void putAdapterArgs(Bundle intentData, String existingAdapterType,
    int existingAdapterName,
            String shareAdapterType, int shareAdapterName) {
        if (isExistingShare()) {
            intentData.putString("adapter_type", existingAdapterType);
            intentData.putString("name", getString(existingAdapterName));
        } else {
            intentData.putString("adapter_type", shareAdapterType);
            intentData.putString("name", getString(shareAdapterName));
        }

    }

    /**
     * Builds the list of choices, skipping the first two entries in native mode and the fifth when
     * music is off. Each kept entry carries its original position plus one, so the switch keeps
     * its meaning: in native mode the third entry still has id 3 and starts the picture picker.
     */
    private void showPickerDialog() {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            List<String> items = new ArrayList<String>();
            String[] dialogItems = getResources().getStringArray(R.array.y);
            int[] ids = new int[dialogItems.length];
            int count = 0;
            for (int i = 0; i < dialogItems.length; i++) {
                boolean skip = false;
                if ((i == 0 || i == 1) && useNativeContacts) {
                    skip = true;
                }
                if (!skip && i == 4 && !mApiConfigManager.isMusicEnabled()) {
                    skip = true;
                }
                if (!skip) {
                    items.add(dialogItems[i]);
                    ids[count++] = i + 1;
                }
            }

            SelectionDialog dialog = new SelectionDialog(activity, mLog);
            dialog.setTitle(R.string.qd);
            dialog.setItemsWithSelection(items.toArray(new String[0]), ids, -1);
            dialog.setOwnerActivity(activity);
            dialog.setOnItemSelectionListener(new SelectionDialog.OnItemSelectionListener() {
                @Override
                public final void onItemSelected(final int which) {
                    switch (which) {
                        // Contacts and groups pickers return under request codes 1 and 3, which
                        // onActivityResult treats as resource changes.
                        case 1:
                            Intent intent = new
                                    Intent(getActivity(), GroupsContactsListActivity.class);
                            intent.putExtra("contacts_refresh",
                                    needsRefresh);
                            intent.putExtra("add_contacts_share", true);
                            clearContactExtras(intent);
                            startActivityForResult(intent, 1);
                            break;
                        case 2:
                            Intent openGroupsContacts = new
                                    Intent(getActivity().getBaseContext(), GroupsContactsListActivity.class);
                            openGroupsContacts.putExtra("contacts_refresh",
                                    needsRefresh);
                            openGroupsContacts.putExtra("add_contacts_share", true);
                            openGroupsContacts.putExtra("groups_data_class",
                                    true);
                            startActivityForResult(openGroupsContacts, 3);
                            break;
                        case 3:
                            PickerGridActivity.startPicturePicker(activity, null, true);
                            break;
                        case 4:
                            PickerGridActivity.startVideoPicker(activity, null, true);
                            break;
                        case 5:
                            PickerSongsActivity.startSongPicker(activity, null, true);
                            break;
                        case 6:
                            PickerDocumentsActivity.startDocumentPicker(activity, null, true);
                            break;
                        default:
                            break;
                    }

                }

                @Override
                public final void onSelectionCancelled() {
                }
            });
            dialog.setMultiSelect(false);
            dialog.setButtonsVisible(true);
            dialog.show();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Contact pickers clear needsRefresh even when cancelled, because this runs before the
        // cancel check.
        switch (requestCode) {
            case 1:
            case 2:
            case 3:
                needsRefresh = false;
                break;
            default:
                break;
        }

        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        switch (requestCode) {
            case 1:
            case 3:
            case PickerGridActivity.REQUEST_PICK_GALLERY:
            case PickerSongsActivity.REQUEST_PICK_SONGS:
            case PickerDocumentsActivity.REQUEST_PICK_DOCUMENTS:
            case PickerGridActivity.REQUEST_PICK_PICTURES:
            case PickerGridActivity.REQUEST_PICK_VIDEOS:
                // New resources are added on the server in manage mode, or just recounted locally
                // for a new share.
                if (isExistingShare()) {
                    currentTask = createShareTask();
                    currentTask.execute(ShareRequestParams.forAddResources(shareUid,
                                    mShareOptionsHelper.getSelection()));
                } else {
                    refreshItemCounts();
                }
                break;
            case 2:
                phoneEmailHelper.clearLists();
                // Extras are read without a null check, so a non-cancelled result for request 2
                // must carry data.
                Bundle extras = data.getExtras();
                String[] selectedIds = extras
                        .getStringArray("share_recipient_ids");
                String[] mGroupSelectedIds = extras
                        .getStringArray("share_group_recipient_ids");
                // Contact ids take precedence; group ids are used only when no contact ids came
                // back, and are expanded to their members.
                if (selectedIds != null && selectedIds.length > 0) {
                    new AddMultipleRecipientsTask(mLog,
                            selectedIds, true).execute();
                } else if (mGroupSelectedIds != null
                        && mGroupSelectedIds.length > 0) {
                    new AddMultipleRecipientsTask(mLog,
                            mGroupSelectedIds, false).execute();
                }
                break;
            case 4:
                phoneEmailHelper.clearLists();
                extras = data.getExtras();
                String contactName =
                        extras.getString("contact_name");
                String contactId =
                        extras.getString("contact_id");
                String contactPhotoUri =
                        extras.getString("contact_photo_uri");
                NativeContactData contact =
                        phoneEmailHelper.buildNativeContact(contactName,
                                contactId,
                                contactPhotoUri,
                                mNativeContactsHelper.getPhoneNumbers(getActivity().getBaseContext(), contactId),
                                mNativeContactsHelper.getEmailAddresses(getActivity().getBaseContext(),
                                        contactId));
                // A contact with exactly one address is selected directly; any other count goes to
                // the prompt.
                if (phoneEmailHelper.getMetaDataList().size() == 1) {
                    selectContactAddress(0, contact);
                } else {
                    promptForContact(contact, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Collects the members of the given groups.
     *
     * @param groupIds The IDs of the groups.
     * @return one ContactData item per group member, carrying the group's guid, title and ID.
     */
    private ArrayList<Object> getContactsForGroups(final String[] groupIds) {
        // For each group wsgid the group's guid and title are read first, then non-deleted
        // contacts whose wsgid appears in that group's membership. A group missing from the table
        // still gets its members, with null guid and name; an empty group adds nothing.
        final ArrayList<Object> contactIds = new ArrayList<>();
        for (final String groupId : groupIds) {
            Cursor groupCursor = null;
            String groupGuid = null;
            String groupName = null;
            try {
                groupCursor = getActivity().getContentResolver().query(
                        ContactsCloud.Groups.CONTENT_URI,
                        new String[]{"guid", "title"},
                        "wsgid=?",
                        new String[] { groupId },
                        null);

                if (groupCursor != null && groupCursor.getCount() > 0) {
                    groupCursor.moveToFirst();
                    groupGuid = groupCursor.getString(groupCursor
                            .getColumnIndex("guid"));
                    groupName = groupCursor.getString(groupCursor
                            .getColumnIndex("title"));
                }
            } finally {
                if (groupCursor != null) {
                    groupCursor.close();
                }
            }

            Cursor cursor = getActivity()
                    .getContentResolver()
                    .query(ContactsCloud.Contacts.CONTENT_URI,
                            new String[]{"guid"},
                            "deleted=0 AND wsgid in (SELECT person FROM group_membership WHERE group_id = ?)",
                            new String[]{groupId}, null);

            if (cursor != null && cursor.getCount() > 0) {
                try {
                    while (cursor.moveToNext()) {
                        String contactGuid = cursor.getString(0);
                        ContactData data = new ContactData();
                        data.setGuid(contactGuid);
                        data.setGroupGuid(groupGuid);
                        data.setGroupName(groupName);
                        data.setGroupId(groupId);
                        contactIds.add(data);
                    }
                } finally {
                    cursor.close();
                }
            } else if (cursor != null) {
                cursor.close();
            }
        }
        return contactIds;
    }

    /**
     * Navigation works only when the host implements FragmentsReplaceableInterface; otherwise the
     * click does nothing.
     */
    private void showInActivity(Bundle data) {
        Activity activity = getActivity();
        if (activity instanceof FragmentsReplaceableInterface) {
            ((FragmentsReplaceableInterface) activity).replaceFragment(data);
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
    final int position, final long id) {
        lastClickedPosition = position;
        // The row id is compared against a resource id to detect the contacts entry.
        if (id == R.string.qi) {
            Bundle intentData = new Bundle();
            intentData.putString("share_uid", shareUid);
            intentData.putBoolean("share_contact_edit", true);
            showInActivity(intentData);
        } else if (parent.getAdapter().getItem(position) != null) {
            Object item = parent.getAdapter().getItem(position);
            if (item instanceof ContactData) {
                // Without contacts permission the request uses code 13, and
                // onRequestPermissionsResult reopens the options for lastClickedPosition after
                // permission is granted.
                if (!mPermissionManager.hasContactsPermission()) {
                    mPermissionManager.handlePermissionRequest(getActivity(),
                            new PermissionRequest.Builder(13)
                                    .setPermissions(PermissionConstant.CONTACTS_PERMISSIONS).build());
                } else {
                    showContactOptions(position, (ContactData) item);
                }
            } else if (item instanceof GroupData) {
                Bundle intentData = new Bundle();
                intentData.putBoolean("share_contact_edit", true);
                intentData.putString("name",
                        ((GroupData) item).getGroupName());
                intentData.putSerializable("group_contacts", (GroupData) item);
                showInActivity(intentData);
            }
        }
    }

    /**
     * Members already shared get an options dialog; other contacts go through the address prompt.
     * Options: no guid and viewed gives only the R.string.sE entry; no guid, no uri and not viewed
     * gives nQ and sE; a guid and viewed gives sE and te; not viewed with a guid or uri gives all
     * three.
     */
    private void showContactOptions(final int position,
                                    final ContactData someItem) {
        if (someItem.isShared()) {
            // The lookup runs only for members without a guid, and yields null when no device
            // contact matches.
            final Uri contactLookupUri = resolveContactUri(someItem);
            final String[] items;
            if ((someItem.getGuid() == null && contactLookupUri == null) || someItem.isViewed()) {
                if (someItem.getGuid() == null && someItem.isViewed()) {
                    items = new String[] { getString(R.string.sE) };
                } else if (someItem.getGuid() == null && !someItem.isViewed()) {
                    items = new String[] {
                            getString(R.string.nQ),
                            getString(R.string.sE)
                    };
                } else {
                    items = new String[] {
                            getString(R.string.sE),
                            getString(R.string.te)
                    };
                }
            } else {
                items = new String[] {
                        getString(R.string.nQ),
                        getString(R.string.sE),
                        getString(R.string.te)
                };
            }
            final SelectionDialog dialog = new SelectionDialog(getActivity(), mLog);

            final SelectionDialog.OnItemSelectionListener listener = new SelectionDialog.OnItemSelectionListener() {

                @Override
                public void onItemSelected(int position) {
                    // Options are told apart by their displayed text, so two options with the same
                    // text would run the same branch.
                    if (dialog.getItem(position)
                            .equals(getString(R.string.nQ))) {
                        String[] recipientId = { someItem.getMemberUid() };
                        currentTask = createShareTask();
                        currentTask.execute(ShareRequestParams.forResendNotification(shareUid,
                                recipientId, messageEditText.getText().toString()));
                    } else if (dialog.getItem(position).equals(
                            getString(R.string.sE))) {
                        final DialogInterface.OnClickListener unshareListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String[] recipientId = { someItem.getMemberUid() };
                                // Stored before the request starts, so onSuccess knows which row
                                // to remove.
                                pendingContact = someItem;
                                currentTask = createShareTask();
                                currentTask.execute(ShareRequestParams.forRemoveMembers(shareUid, recipientId));
                                mInstrumentationManager.trackAction("Unshare");
                            }
                        };

                        final DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        };

                        // The confirmation names the member by name, else by the number or email
                        // matching its send type; it may stay null.
                        String name = null;
                        if (someItem.getName() != null) {
                            name = someItem.getName();
                        } else if (someItem.getSendDataType() != null
                                && someItem.getSendDataType().equals(SendDataType.NUMBER)) {
                            name = someItem.getShareNumber();
                        } else if (someItem.getSendDataType() != null
                                && someItem.getSendDataType().equals(SendDataType.EMAIL)) {
                            name = someItem.getShareEmail();
                        }
                        DialogDetails det = new DialogDetails(
                                getActivity(),
                                DialogDetails.MessageType.WARNING, getString(R.string.sE),
                                getString(R.string.sG, name),
                                getString(R.string.cp), cancelListener,
                                getString(R.string.sF), unshareListener);
                        AlertDialog dlg = DialogFactory.createDialog(det);
                        dlg.setCancelable(true);
                        dlg.setOwnerActivity(getActivity());
                        mDialogFactory.showOnUiThread(getActivity(), dlg);
                    } else if (dialog.getItem(position).equals(getString(R.string.te))) {
                        // A guid opens the app's contact card; otherwise the device contact found
                        // by the lookup uri is viewed; with neither nothing opens.
                        if (someItem.getGuid() != null) {
                            Intent intent = new Intent(getActivity(), ContactCardActivity.class);
                            intent.putExtra("shared_contact_guid", someItem.getGuid());
                            startActivity(intent);
                        } else if (contactLookupUri != null) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(contactLookupUri);
                            startActivity(intent);
                        }
                    }
                }

                @Override
                public void onSelectionCancelled() {
                }
            };
            dialog.setDialogTitle(getString(R.string.oc));
            dialog.setItems(items);
            dialog.setOwnerActivity(getActivity());
            dialog.setOnItemSelectionListener(listener);
            dialog.show();
        } else {
            promptForContact(someItem, null);
        }

    }

    /**
     * Resolves picked ids off the UI thread. Contacts with a stored address are added from the
     * background via runOnUiThread, and the rest are returned and prompted for one after another
     * in onPostExecute.
     */
    private class AddMultipleRecipientsTask extends AsyncTask {

        private final String[] ids;

        private final boolean isContactRecipients;

        public AddMultipleRecipientsTask(Log mLog, String[] ids,
                                         boolean isContactRecipients) {
            super(mLog);
            this.ids = ids;
            this.isContactRecipients = isContactRecipients;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return resolveRecipients(ids, isContactRecipients);
        }

        @Override
        protected void onPostExecute(Object result) {
            ArrayList<Object> recipients = null;
            // A fragment without an activity cannot show dialogs, so the result is dropped.
            if (isDetached() || getActivity() == null) {
                return;
            }
            recipients = (ArrayList<Object>) result;
            super.onPostExecute(recipients);
            if (recipients != null) {
                // leading plain guids are turned into contacts first
                List<ContactData> legacyRecipients = new ArrayList<ContactData>();
                for (Object object : recipients) {
                    if (object instanceof String) {
                        ContactData data = new ContactData();
                        data.setGuid((String) object);
                        legacyRecipients.add(data);
                    } else {
                        break;
                    }
                }

                // If the list does not start with a guid string, every entry is cast to
                // ContactData and the whole list becomes the prompt queue.
                if (legacyRecipients.isEmpty()) {
                    if (recipients != null && !recipients.isEmpty()) {
                        promptForContact((ContactData) recipients.get(0), recipients);
                    }
                } else {
                    if (legacyRecipients != null && !legacyRecipients.isEmpty()) {
                        promptForContact(legacyRecipients.get(0),
                                (List<Object>) (List<?>) legacyRecipients);
                    }
                }
            }
        }
    }

    /**
     * Sets four extras to empty strings on the picker intent.
     */
    private static void clearContactExtras(Intent intent) {
        intent.putExtra("group_name", "");
        intent.putExtra("title", "");
        intent.putExtra("contact_key", "");
        intent.putExtra("monitor_group_screen", "");
    }

    /**
     * The device contacts picker returns under request 4, handled in onActivityResult.
     */
    private void openContactsPicker() {
        Intent intent = new Intent(getActivity().getBaseContext(), ContactsListActivity.class);
        startActivityForResult(intent, 4);
    }

    @Override
    public void onPreExecute() {
        // Every request shares the one progress dialog built in onCreate.
        mDialogFactory.showOnUiThread(getActivity(), progressDialog);
    }

    /**
     * Dismisses the progress dialog, then acts on the request type. Create finishes the screen.
     * Adding resources clears the selection, sets shareModified when resources came back, recounts
     * and broadcasts the update. Get-share stores and shows the details. Adding members finishes
     * with result code 2, and removing members drops pendingContact.
     */
    @Override
    public void onSuccess(ShareRequestResult result) {
        boolean finishActivity = false;
        mDialogFactory.dismissOnUiThread(getActivity(), progressDialog);
        if (result != null) {
            if (result.getRequestType() == ShareRequestParams.RequestType.CREATE_SHARE) {
                mInstrumentationManager.logEvent("ShareCreated");
                mToastFactory.makeText(R.string.nq, Toast.LENGTH_LONG).show();
                finishActivity = true;
            } else if (result.getRequestType() == ShareRequestParams.RequestType.ADD_RESOURCES) {
                mToastFactory.makeText(R.string.qM, Toast.LENGTH_LONG).show();
                mShareOptionsHelper.clearSelection();
                if (result != null
                        && result.response != null
                        && result.response.resources != null
                        && !result.response.resources.isEmpty()) {
                    shareModified = true;
                }
                // In manage mode this starts a new get-share request, which replaces currentTask
                // and reloads the member list.
                refreshItemCounts();
                Intent intent = new Intent("com.bridato.syncdrive.android.ui.gui.fragments.SHARE_UPDATE_ACTION");
                getActivity().sendBroadcast(intent);
            } else if (result.getRequestType() == ShareRequestParams.RequestType.GET_SHARE) {
                if (result.share != null) {
                    shareDetails = result.share;
                    showShareDetails(shareDetails);
                }
            } else if (result.getRequestType() == ShareRequestParams.RequestType.ADD_MEMBERS) {
                mToastFactory.makeText(R.string.qC, Toast.LENGTH_LONG).show();
                Intent intent = new Intent("com.bridato.syncdrive.android.ui.gui.fragments.SHARE_UPDATE_ACTION");
                getActivity().sendBroadcast(intent);
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.setResult(2,
                            activity.getIntent());
                    activity.finish();
                }
            } else if (result.getRequestType() == ShareRequestParams.RequestType.REMOVE_MEMBERS) {
                if (groupsAdapter != null) {
                    groupsAdapter.removeRecipient(pendingContact);
                }
                mToastFactory.makeText(R.string.qB, Toast.LENGTH_LONG).show();
                Intent intent = new Intent("com.bridato.syncdrive.android.ui.gui.fragments.SHARE_UPDATE_ACTION");
                getActivity().sendBroadcast(intent);
            } else if (result.getRequestType() == ShareRequestParams.RequestType.RESEND_NOTIFICATION) {
                mToastFactory.makeText(R.string.nR, Toast.LENGTH_LONG).show();
            }
            if (shareButton != null) {
                // The button ends enabled only if the share was modified or the host was
                // cancelled.
                shareButton.setEnabled(shareModified);
            }

            // The cast requires the host to be ShareActivity.
            if (shareButton != null && getActivity() != null && ((ShareActivity) getActivity()).cancelled) {
                shareButton.setEnabled(((ShareActivity) getActivity()).cancelled);
            }
        }

        if (finishActivity) {
            final Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void onFail(ShareModelException error) {
        Activity activity = getActivity();
        // With a null error or no activity nothing runs, and the progress dialog is not dismissed
        // here.
        if (error != null && activity != null) {
            final Activity fActivity = activity;
            final ShareModelException mError = error;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mDialogFactory.dismissOnUiThread(fActivity, progressDialog);
                    String errorMessage = mError.getMessage();
                    if (!TextUtils.isEmpty(errorMessage)) {
                        mToastFactory.makeText(errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public final void onContactEntered(final ContactData data) {
        // Typed entries are added straight to the list, without the address prompt.
        addContactToList(data);
    }

    @Override
    public final void refreshOptionsMenu() {
    }

    /**
     * Server DTO from the last get-share result; null until then. The submit and row clicks check
     * it before using it.
     */
    private ShareDescriptionItem shareDetails;

    private Uri resolveContactUri(final ContactData contact) {
        boolean contactIdFound = false;
        long contactId = 0L;

        if (contact.getSendDataType() != null && contact.getGuid() == null) {
            try {
                switch (contact.getSendDataType()) {
                    case NUMBER: {
                        contactId = lookupContactId(contact.getShareNumber(),
                                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                                ContactsContract.PhoneLookup._ID);
                        contactIdFound = true;
                        break;
                    }

                    case EMAIL: {
                        contactId = lookupContactId(contact.getShareEmail(),
                                ContactsContract.CommonDataKinds.Email.CONTENT_FILTER_URI,
                                ContactsContract.CommonDataKinds.Email.CONTACT_ID);
                        contactIdFound = true;
                        break;
                    }

                    default: {
                        break;
                    }
                }
            }
            catch (ModelException e) {
                contactIdFound = false;
            }
        }

        if (contactIdFound) {
            Uri contactUri = Uri.withAppendedPath(
                    ContactsContract.Contacts.CONTENT_URI, String.valueOf(contactId));
            return contactUri;
        }

        return null;
    }

    /**
     * Appends the encoded value to the filter uri and returns column 0 of the first row. An empty
     * value or no row raises ModelException, and the cursor is closed in every case.
     */
    private long lookupContactId(final String dataValue, final Uri lookupUri, final String idColumn)
            throws ModelException {
        boolean idFound = false;
        long contactId = 0L;
        if (!TextUtils.isEmpty(dataValue)) {
            Uri firstEmailLookupUri = Uri.withAppendedPath(lookupUri, Uri.encode(dataValue));
            Cursor cursor =
                    getActivity().getContentResolver().query(firstEmailLookupUri,
                            new String[] { idColumn },
                            null,
                            null,
                            null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        idFound = true;
                        contactId = cursor.getLong(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }

        if (!idFound) {
            throw new ModelException("err_illegalargument");
        }

        return contactId;
    }

    @Override
    public final void notifyDataChanged() {
        // Called by the recipient adapters after they change, so the section and the button state
        // are recomputed.
        refreshRecipientSection();
        updateShareButton();
    }

    @Override
    public final void onContactPhotoSet(final ImageView photo, final ContactData data) {
        // Example: wsgid "abc" and photo "p1" load baseUrl + "abc/picture/p1", showing the
        // placeholder until the image arrives and fitting it to the view.
        picasso.load(baseUrl + data.getWsgId() + "/picture/" + data.getPhotoUri())
                    .placeholder(R.drawable.w).fit().into(photo);
    }

    @Override
    public final List<String> getRecipientNames() {
        // Returns the helper's group guids.
        return phoneEmailHelper.getGroupGuids();
    }

    /**
     * Runs on the background thread. Group ids are expanded into member ContactData items, and
     * contact ids are passed on as strings. The returned list holds only entries that exist but
     * have no stored address.
     */
    private ArrayList<Object> resolveRecipients(String[] ids,
            boolean isContactRecipients) {
        ArrayList<Object> list = new ArrayList<Object>();
        if (!isContactRecipients) {
            ArrayList<Object> contacts = getContactsForGroups(ids);
            if (!contacts.isEmpty()) {
                for (Object contactId : contacts) {
                    addRecipientFromSelection(list, contactId);
                }
            }
        } else {
            for (String contactId : ids) {
                addRecipientFromSelection(list, contactId);
            }
        }
        return list;
    }

    /**
     * Reads the provider row by guid. A stored type and value build or update the contact, which
     * is added on the UI thread; otherwise the item is appended to recipients for prompting. A
     * missing row or an exception drops the item.
     */
    private void addRecipientFromSelection(ArrayList<Object> recipients,
                                           final Object item) {
        String[] projection = new String[] {
                "display_name",
                "share_selection_type",
                "share_selection_value",
                "photo_uri", "wsgid"
        };

        Cursor cursor = null;
        try {
            if (item instanceof String) {
                String contactId = (String) item;
                String selection = "guid = ? ";
                String[] selectionArgs = new String[] { contactId };

                cursor = getActivity().getContentResolver().query(
                        ContactsCloud.Contacts.CONTENT_URI, projection, selection,
                        selectionArgs, null);
            } else if (item instanceof ContactData) {
                String contactId = ((ContactData) item).getGuid();
                String selection = "guid = ? ";
                String[] selectionArgs = new String[] { contactId };

                cursor = getActivity().getContentResolver().query(
                        ContactsCloud.Contacts.CONTENT_URI, projection, selection,
                        selectionArgs, null);
            }
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                final String value = cursor.getString(cursor
                        .getColumnIndex("share_selection_value"));
                String type = cursor.getString(cursor
                        .getColumnIndex("share_selection_type"));
                if (value != null && type != null) {
                    final ContactData contact = new ContactData();
                    if (item instanceof String) {
                        contact.setGuid((String) item);
                        loadDataRows(contact);
                        if (cursor.getString(cursor
                                .getColumnIndex("photo_uri")) != null) {
                            contact.setPhotoUri(cursor.getString(cursor
                                    .getColumnIndex("photo_uri")));
                        }
                        contact.setWsgId(cursor.getString(cursor
                                .getColumnIndex("wsgid")));
                        if (type.equals(SendDataType.EMAIL.toString())) {
                            contact.setSendDataType(SendDataType.EMAIL);
                            contact.setShareEmail(value);
                        } else if (type.equals(SendDataType.NUMBER.toString())) {
                            contact.setSendDataType(SendDataType.NUMBER);
                            contact.setShareNumber(value);
                        }
                    } else if (item instanceof ContactData) {
                        if (cursor.getString(cursor
                                .getColumnIndex("photo_uri")) != null) {
                            ((ContactData) item).setPhotoUri(cursor.getString(cursor
                                    .getColumnIndex("photo_uri")));
                        }
                        ((ContactData) item).setWsgId(cursor.getString(cursor
                                .getColumnIndex("wsgid")));
                        if (type.equals(SendDataType.EMAIL.toString())) {
                            ((ContactData) item).setSendDataType(SendDataType.EMAIL);
                            ((ContactData) item).setShareEmail(value);

                        } else if (type.equals(SendDataType.NUMBER.toString())) {
                            ((ContactData) item).setSendDataType(SendDataType.NUMBER);
                            ((ContactData) item).setShareNumber(value);
                        }
                    }
                    // This method runs off the UI thread, so list and adapter changes are posted
                    // to it.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (item instanceof String) {
                                addContactToList(contact);
                            } else if (item instanceof ContactData) {
                                addContactToList(item);
                            }
                        }
                    });
                } else {
                    recipients.add(item);
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null && (!cursor.isClosed())) {
                cursor.close();
            }
        }
    }

    /**
     * Reads all data rows for the contact's guid and fills the name from rows with the name
     * mimetype; other rows are skipped and failures are ignored.
     */
    private void loadDataRows(final ContactData contact) {
        Cursor cursor;
        String selection;
        String[] selectionArgs;
        cursor = null;
        selection = "guid = ? ";
        selectionArgs = new String[] { contact.getGuid() };

        cursor = getActivity().getContentResolver().query(
                ContactsCloud.Data.CONTENT_URI, null, selection,
                selectionArgs, null);
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    String mimeType = cursor.getString(cursor
                            .getColumnIndex("mimetype"));
                    if (mimeType.equals("vnd.vcast.cursor.item/name")) {
                        PhoneEmailListHelper.readNamePart2(cursor, contact);
                        PhoneEmailListHelper.readNamePart3(cursor, contact);
                    }
                }
            } catch (Exception e) {
            } finally {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        } else if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Example: value "5551234" and label "Home" give "Home: 5551234"; an empty or null label
     * returns the value unchanged.
     */
    public static String formatLabelValue(String value, String label) {
        String item2Result = value;
        if (!TextUtils.isEmpty(label)) {
            item2Result = String.format("%s: %s", label, value);
        }
        return item2Result;
    }

    /**
     * Same "name: value" format, returning the value alone when the name is empty.
     */
    public static String formatNamedValue(String value, String name) {
        String namedValueResult = value;
        if (!TextUtils.isEmpty(name)) {
            namedValueResult = String.format("%s: %s", name, value);
        }
        return namedValueResult;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The manager records the result first, so the permission checks below see it.
        mPermissionManager.onRequestPermissionsResult(requestCode, grantResults);
        if (requestCode == 2) {
            if (mPermissionManager.hasContactsPermission()) {
                openContactsPicker();
            }
        }
        else if (requestCode == 13) {
            // The row at lastClickedPosition is reopened only if it still holds a contact.
            if (mPermissionManager.hasContactsPermission() && listAdapter != null) {
                Object adapterObject = listView.getItemAtPosition(lastClickedPosition);
                if (adapterObject instanceof ContactData) {
                    showContactOptions(lastClickedPosition, (ContactData) adapterObject);
                }
            }
        }
    }
}
