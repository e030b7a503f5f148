/*
 * Screen for creating a groupspace. The user enters a name, picks a size from presets or types
 * one, adds recipients from the autocomplete field or the contacts picker, and sets a message and
 * a permission switch. onCreate builds the list with its header and footer, wires the helpers and
 * loads the available storage, which applyMaxSize turns into the size limit. The create action
 * calls createGroupspace; onGroupspaceCreateFailed takes the outcome and posts a Runnable that,
 * for a created groupspace, goes on to addMembersToGroupspace and onMembersAdded, which end in
 * finishWithResult or a toast. Progress is shared through progressDialog and the pendingRefreshes
 * set.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torsavio.android.sync.provider.Settings;
import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkHelper;
import com.bridato.syncdrive.android.model.permission.PermissionConstant;
import com.bridato.syncdrive.android.model.permission.PermissionRequest;
import com.bridato.syncdrive.android.model.util.ByteUnit;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.UnitValuePair;
import com.bridato.syncdrive.android.model.util.Validator;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.SelectionDialog;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.NativeContactListAdapter;
import com.bridato.syncdrive.android.ui.gui.fragments.RecipientDetailsAdapter;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.nab.util.WSGHttpImageDownloader;
import com.bridato.syncdrive.android.ui.util.contactpicker.ContactInputHelper;
import com.bridato.syncdrive.android.ui.util.contactpicker.ContactInputHelper.OnContactEnteredListener;
import com.bridato.syncdrive.android.ui.util.contactpicker.PhoneEmailListHelper;
import com.squareup.picasso.Picasso;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.EDataClassKey;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageInfo;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageManager;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.EPDPermission;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceStorageManager;
import com.minonia.cloudsdk.api.pdstorage.media.IPDMemberItem;
import com.minonia.cloudshare.contacts.NativeContactsHelper;
import com.minonia.containers.contacts.ContactData;
import com.minonia.containers.contacts.EmailData;
import com.minonia.containers.contacts.GroupData;
import com.minonia.containers.contacts.NativeContactData;
import com.minonia.containers.contacts.PhoneData;
import com.minonia.containers.contacts.SendDataType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class GroupspaceCreateActivity extends BaseActivity
        implements DialogInterface.OnClickListener, TextWatcher, View.OnClickListener,
        RecipientDetailsAdapter.RecipientDetailsHandler, ContactInputHelper.OnContactEnteredListener {

    /**
     * Built lazily on the first photo request in onContactPhotoSet, together with pictureBaseUrl.
     */
    private Picasso picasso;
    private String pictureBaseUrl;
    private SwitchCompat permissionSwitch;
    protected EditText nameInput;
    protected EditText messageInput;
    protected ListView listView;
    protected TextView sizeText;
    private AlertDialog sizeDialog;
    ContactInputHelper contactInputHelper;

    protected IPDGroupspaceStorageManager groupspaceStorageManager;
    /**
     * finishWithResult reads this only when it is non-null, so while it is null the invite result
     * is never returned.
     */
    IPDGroupspaceItem groupspaceItem;
    @Inject
    CloudSDK mCloudSDK;
    @Inject
    CloudSdkHelper mCloudSdkHelper;
    @Inject
    InstrumentationManager mInstrumentationManager;
    @Inject
    Converter mConverter;

    @Inject
    NativeContactsHelper mNativeContactsHelper;

    /**
     * Shared by showProgress, dismissProgress and the refresh Runnable, and null while no dialog
     * is up.
     */
    ProgressDialog progressDialog;
    PhoneEmailListHelper phoneEmailListHelper;

    /**
     * Index into the parallel preset arrays R.array.k (sizes) and R.array.j (labels). A negative
     * value in R.array.k marks the custom-size entry.
     */
    protected int selectedSizeIndex;
    /**
     * Chosen size in MB; multiplying by 1048576 gives bytes, and applyMaxSize clamps it to
     * maxSize.
     */
    protected long selectedSize;
    final ArrayList<String> selectedNumbers = new ArrayList<String>();
    /**
     * Backing list of detailsAdapter; addContact adds through the adapter, and the group helper
     * reads this list.
     */
    private final List<Object> selectedRecipients = new ArrayList<Object>();
    protected GroupspaceCreateActivity$DetailsAdapter detailsAdapter;
    AutoCompleteTextView contactAutoComplete;

    /**
     * Last known available repository bytes. A value of 0 or less makes the custom size dialog
     * fetch the info before it warns.
     */
    protected long availableBytes = 0;
    /**
     * Upper size limit in MB, -1 until applyMaxSize runs; while it is negative, the custom size
     * check has no upper bound.
     */
    long maxSize = -1;

    /**
     * What the screen is waiting for while its progress dialog shows.
     */
    protected enum Refresh {
        MAX_SIZE, SIZE, MEMBERS, ADD_MEMBERS, UPDATE_MEMBERS, DELETE_MEMBERS
    }

    /**
     * Refreshes still running; the progress dialog shows while this set is non-empty.
     */
    protected EnumSet<GroupspaceCreateActivity.Refresh> pendingRefreshes =
            EnumSet.noneOf(GroupspaceCreateActivity.Refresh.class);
    /**
     * True while a create is in flight; it disables the create action.
     */
    private boolean isBusy = false;

    /**
     * One to 64 word characters, spaces or hyphens. matches() needs the whole text to fit, so an
     * empty name fails, but a name of spaces alone passes.
     */
    Pattern namePattern = Pattern.compile("[\\w -]{1,64}");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isResumed = true;
        super.onCreate(savedInstanceState);
        phoneEmailListHelper = new PhoneEmailListHelper(this);
        setTitle(R.string.hV);
        setActionBarDisplayHomeAsUpEnabled(true);
        visitScreen("CreateGroupSpaceScreen");
        setContentView(R.layout.bb);

        // Prepare header and footer views for the listview
        listView = (ListView) findViewById(R.id.fw);
        // Inflated with the list as parent but not attached, so the header and footer get the
        // list's layout params.
        ViewGroup headerView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.bd, listView, false);
        ViewGroup footerView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.bc, listView, false);
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);

        // Prepare input controls
        nameInput = (EditText) headerView.findViewById(R.id.fy);
        contactAutoComplete = (AutoCompleteTextView) headerView.findViewById(R.id.fv);
        contactAutoComplete.setAdapter(new NativeContactListAdapter(this, mLog, null, selectedNumbers));
        contactInputHelper = new ContactInputHelper(contactAutoComplete, this, true, mCloudSDK);
        contactAutoComplete.setOnItemClickListener(new GroupspaceCreateActivity$4(this));

        headerView.findViewById(R.id.D).setOnClickListener(this);

        // Prepare recipient list view
        detailsAdapter = new GroupspaceCreateActivity$DetailsAdapter(this, R.layout.ba, this, selectedRecipients,
                GroupspaceCreateActivity.this);
        listView.setAdapter(detailsAdapter);

        // Prepare remaining controls
        messageInput = (EditText) footerView.findViewById(R.id.fx);
        permissionSwitch = (SwitchCompat) footerView.findViewById(R.id.ft);
        sizeText = (TextView) footerView.findViewById(R.id.fu);

        nameInput.addTextChangedListener(this);
        // Replaces any filters set in the layout with the name filter.
        nameInput.setFilters(new InputFilter[] { new GroupspaceCreateActivity$1(this) });
        sizeText.setOnClickListener(this);

        // Starts at the default preset index; if that preset is negative, setSizeIndex opens the
        // custom size dialog at once.
        setSizeIndex(getResources().getInteger(R.integer.d));

        // Cancelled by default, so leaving by Back or Up reports no result; finishWithResult
        // replaces it.
        setResult(RESULT_CANCELED);

        try {
            // If this fails, groupspaceStorageManager stays null and the error goes to onError.
            groupspaceStorageManager = (IPDGroupspaceStorageManager) mCloudSDK.getPDStorageManager(null,
                    EDataClassKey.GROUPSPACE);
        } catch (CloudSDKException e) {
            onError(e.getMessage());
        }

        // load maximum GS size
        sizeText.setEnabled(false);
        sizeText.setText(R.string.se);
        setRefreshing(GroupspaceCreateActivity.Refresh.MAX_SIZE, true);
        try {
            IPDStorageManager diagStorage = mCloudSDK.getPDStorageManager(null, EDataClassKey.REPOSITORY);
            IPDStorageInfo availableInfo = diagStorage.getInfoFromCache();
            availableBytes = availableInfo.getAvailable();
            if (availableInfo.getAvailable() > -1) {
                // Bytes become whole MB, rounded down. A cached 0 reaches applyMaxSize as 0, which
                // falls back to the default preset just like -1.
                applyMaxSize(availableInfo.getAvailable() / (1024L * 1024L));
            } else {
                // No cached value, fetch the storage info asynchronously
                diagStorage.getInfo(new GroupspaceCreateActivity$2(this));
            }
        } catch (CloudSDKException e) {
            // Any SDK failure falls back to the default preset limit.
            applyMaxSize(-1);
        }
    }

    /**
     * Sets maxSize in MB from the available space. When the space is zero or negative, it uses the
     * R.array.k entry at the default index instead. It then clamps selectedSize and posts the UI
     * update; for example availableSpace 3000 with selectedSize 5120 leaves both values at 3000.
     */
    protected final void applyMaxSize(long availableSpace) {
        if (availableSpace > 0) {
            maxSize = availableSpace;
        } else {
            maxSize = getResources().getIntArray(R.array.k)[getResources().getInteger(R.integer.d)];
        }
        if (selectedSize > maxSize) {
            selectedSize = maxSize;
        }
        // Posted because this method is also called from the storage info callback.
        runOnUiThread(new GroupspaceCreateActivity$3(this));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Runs onPrepareOptionsMenu again, so the create action follows the name's validity as the
        // user types.
        invalidateOptionsMenu();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.fu) {
            // Size chooser built from the preset labels in R.array.j, with the current
            // selectedSizeIndex checked; tapping a row calls onClick(DialogInterface, int).
            GroupspaceCreateActivity$CheckedItemAdapter adapter = new GroupspaceCreateActivity$CheckedItemAdapter(this,
                    R.layout.cl, android.R.id.text1, getResources().getStringArray(R.array.j));
            sizeDialog = new AlertDialog.Builder(this).setTitle(R.string.ik)
                    .setSingleChoiceItems(adapter, selectedSizeIndex, this).setNegativeButton(R.string.co, null)
                    .setPositiveButton(R.string.iN, new GroupspaceCreateActivity$5(this)).create();
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT_WATCH) {
                sizeDialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(ContextCompat.getColor(getBaseContext(), R.color.F)));
            }
            sizeDialog.show();
            sizeDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.G));
            sizeDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.G));

            // When the limit is below the first preset, the presets above it are disabled. The
            // loop starts at index 1 and moves on while the preset is above maxSize, stopping at
            // the last index. For example, sizes {5120, 2048, 1024, -1} with maxSize 1500 give
            // firstEnabledIndex 2.
            if (maxSize > 0) {
                int[] sizes = getResources().getIntArray(R.array.k);
                if (maxSize < sizes[0]) {
                    int maxIndex = 1;
                    while (sizes[maxIndex] > maxSize && maxIndex < sizes.length - 1) {
                        maxIndex++;
                    }
                    adapter.firstEnabledIndex = maxIndex;

                    TextView footer = new TextView(this);
                    int padding = getResources().getDimensionPixelSize(R.dimen.w);
                    footer.setPadding(padding, 0, padding, padding);
                    footer.setText(R.string.hS);
                    // Added as not selectable, so the note cannot be picked as a size.
                    sizeDialog.getListView().addFooterView(footer, null, false);
                }
            }
        } else if (id == R.id.D) {
            // Without contacts permission only the request with code 2 is made, and the picker is
            // not opened on this tap.
            if (!mPermissionManager.hasContactsPermission()) {
                mPermissionManager.handlePermissionRequest(this, new PermissionRequest.Builder(2)
                        .setPermissions(PermissionConstant.CONTACTS_PERMISSIONS).build());
            } else {
                Intent nativeContactsIntent = new Intent(GroupspaceCreateActivity.this, ContactsListActivity.class);
                // Request code 4 is handled in onActivityResult.
                startActivityForResult(nativeContactsIntent, 4);
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which >= 0) {
            setSizeIndex(which);
        }
        if (sizeDialog != null) {
            sizeDialog.dismiss();
            sizeDialog = null;
        }
    }

    @SuppressLint("UseValueOf")
    private void setSizeIndex(int which) {
        Resources resources = getResources();
        selectedSizeIndex = which;
        int size = resources.getIntArray(R.array.k)[which];

        if(size >= 0) {
            selectedSize = size;
            mInstrumentationManager.tagEvent("ChangeSizeOfGroupSpace");
            sizeText.setText(resources.getStringArray(R.array.j)[which]);
            onSizeChanged();
        } else {
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.be, null);

            Button cancelBtn = (Button)viewGroup.findViewById(R.id.kI);
            Button okBtn = (Button)viewGroup.findViewById(R.id.kJ);
            EditText nameText = (EditText)viewGroup.findViewById(R.id.lE);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(viewGroup);
            final Dialog dialog = builder.create();

            okBtn.setOnClickListener(new GroupspaceCreateActivity$6(this, nameText, dialog));

            cancelBtn.setOnClickListener(new GroupspaceCreateActivity$7(this, dialog));
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT_WATCH) {
                dialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(ContextCompat.getColor(getBaseContext(), R.color.F)));
            }
            dialog.show();
        }
    }

    /**
     * Lower bound for typed sizes, which must be greater than this value; it is also inserted into
     * the warning text, and subclasses may override it.
     */
    protected int getMaxSizeGb() {
        return 10;
    }

    /**
     * Hook for subclasses, called after each accepted size change; empty here.
     */
    protected void onSizeChanged() {}

    /**
     * Sizes of 0 or less are ignored. Otherwise the MB value is converted to bytes for display;
     * for example 20 becomes 20971520 before formatting.
     */
    protected final void setSelectedSize(long size) {
        if (size > 0) {
            selectedSize = size;
            UnitValuePair pair = UnitValuePair.fromBytes(Math.round((double) (1024L * 1024L * size)), this);
            pair.withRounding();
            sizeText.setText(pair.toString());
        }
    }

    // Opens a warning screen telling the user how much storage is available for a groupspace
    void showSizeLimitWarning(long bytes) {
        Bundle bundle = new Bundle();
        bundle.putInt("TITLE", R.string.hP);
        UnitValuePair pair = mConverter.toUnitValue(Math.round(Double.valueOf(bytes).doubleValue()));
        // Rounding is skipped when the converter already chose gigabytes. withMegaBytes is applied
        // in both cases, and the value is then cut to an int.
        if (!pair.getUnit().equals(ByteUnit.GIGA_BYTES)) {
            pair.withRounding();
        }
        pair.withMegaBytes();
        int value = Double.valueOf(pair.getValue()).intValue();
        String abbrv = pair.getUnit().getAbbrv(getResources());
        // The text receives getMaxSizeGb, the truncated value and the unit abbreviation, in that
        // order.
        bundle.putString("HEAD_FULL",
                getString(R.string.hD, Integer.valueOf(getMaxSizeGb()), Integer.valueOf(value), abbrv));
        Intent intent = new Intent(this, WarningActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item uses an action view, and Android does not route taps on an action view to
        // onOptionsItemSelected, so the click listener is set on the view itself.
        getRawMenuInflater().inflate(R.menu.O, menu);
        MenuItem item = menu.findItem(R.id.ia);
        item.getActionView().setOnClickListener(new GroupspaceCreateActivity$8(this, item));
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.ia);
        if (item != null) {
            // Enabled only when not busy and the whole name matches namePattern. Both the item and
            // its action view are set, because the view receives the taps.
            boolean enabled = !isBusy && namePattern.matcher(nameInput.getText()).matches();
            item.setEnabled(enabled);
            item.getActionView().setEnabled(enabled);
        }
        return true;
    }

    protected boolean hasMembers () {
        // Text typed in the contact field but not yet submitted also counts as a member.
        return (detailsAdapter.getCount() > 0) || contactInputHelper.hasInput();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.ia) {
            contactInputHelper.submitInput();

            // A name of whitespace alone shows an alert and stops. The filter and the pattern both
            // allow spaces, so such a name can reach this point.
            if(nameInput.getText() != null && nameInput.getText().toString() != null && nameInput.getText().toString().trim().length() <= 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(GroupspaceCreateActivity.this);
                builder.setMessage(R.string.iF);
                builder.setPositiveButton(android.R.string.ok, null);
                AlertDialog alert = builder.create();
                if(android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT_WATCH) {
                    alert.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getBaseContext(),R.color.F)));
                }
                alert.show();
            }
            else {
                // Without members a confirmation dialog is shown instead of creating at once; its
                // two buttons have their own listeners.
                if (!hasMembers()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.it);
                    builder.setMessage(R.string.iu);
                    builder.setNegativeButton(R.string.co, new GroupspaceCreateActivity$9(this));
                    builder.setPositiveButton(R.string.mc, new GroupspaceCreateActivity$10(this));

                    AlertDialog alert = builder.create();

                    if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT_WATCH) {
                        alert.getWindow().setBackgroundDrawable(
                                new ColorDrawable(ContextCompat.getColor(getBaseContext(), R.color.F)));
                    }

                    alert.show();
                } else {
                    createGroupspace();
                }
            }
        } else if (id == R.id.gy) {
            onDoneClicked();
        } else if (id == android.R.id.home) {
            finish();
        }
        return true;
    }

    protected void onDoneClicked() {}

    /**
     * Marks the screen busy, shows progress and asks the SDK to create the item with selectedSize
     * converted from MB to bytes; for example 5120 gives 5368709120. A PDStorageManagerException
     * thrown by create goes to onGroupspaceCreateFailed with a null groupspace, which clears the
     * busy flag.
     */
    protected void createGroupspace() {
        setBusy(true);

        showProgress(getString(R.string.hW));

        long sizeBytes = selectedSize * 1024L * 1024L;
        IPDGroupspaceItem groupspace = groupspaceStorageManager.createItem(nameInput.getText().toString(), sizeBytes);

        try {
            groupspaceStorageManager.create(groupspace, null, new GroupspaceCreateActivity$11(this));
        } catch (PDStorageManagerException e) {
            onGroupspaceCreateFailed(null, e);
        }
    }

    /**
     * Runs the menu preparation again, so the create action's enabled state follows the flag.
     */
    private void setBusy(boolean busy) {
        isBusy = busy;
        invalidateOptionsMenu();
    }

    /**
     * Handles both outcomes: the posted Runnable treats a non-null groupspace as created. The busy
     * flag is cleared only when groupspace is null, so after a success the create action stays
     * disabled.
     */
    void onGroupspaceCreateFailed(IPDGroupspaceItem groupspace, Exception exception) {
        if (groupspace == null) {
            setBusy(false);
        }
        runOnUiThread(new GroupspaceCreateActivity$12(this, groupspace, exception));
    }

    /**
     * Turns each ContactData recipient into a member item and sends all of them in one SDK call
     * with the optional message; recipients that are not ContactData are skipped.
     */
    protected final void addMembersToGroupspace(IPDGroupspaceItem groupspace, List<Object> recipients) {

        runOnUiThread(new GroupspaceCreateActivity$13(this));
        List<IPDMemberItem> members = new ArrayList<IPDMemberItem>(recipients.size());

        for (Object recipient: recipients) {
            if (recipient instanceof ContactData) {
                ContactData contactData = (ContactData) recipient;
                String address = contactData.getEmail();
                // Email takes precedence: the phone number is passed only when the email is empty,
                // so each member goes out with one address.
                String phoneNumber = TextUtils.isEmpty(address) ? contactData.getPhoneNumber() : null;

                String lastName  = contactData.getLastName();
                String firstName  = contactData.getFirstName();

                // Fall back to the display name when no name parts are set
                if (TextUtils.isEmpty(lastName) && TextUtils.isEmpty(firstName)) {
                    firstName = contactData.getName();
                }

                IPDMemberItem item = groupspaceStorageManager.createMemberItem(firstName, lastName, phoneNumber,
                        address, getPermissionFor(recipient));
                members.add(item);
            }
        }

        String message = null;
        // An empty message box sends null rather than an empty string.
        if (!TextUtils.isEmpty(messageInput.getText())) {
            message = messageInput.getText().toString();
        }
        mCloudSdkHelper.addGroupspaceMembers(groupspace, members, message, new GroupspaceCreateActivity$14(this));
    }

    /**
     * Every recipient gets the same permission from the switch, and the recipient argument is not
     * consulted here.
     */
    protected EPDPermission getPermissionFor(Object recipient) {
        return (permissionSwitch.isChecked() ? EPDPermission.READWRITE : EPDPermission.READONLY);
    }

    /**
     * Tags the event only on success, before it posts the UI update.
     */
    protected void onMembersAdded(boolean successfully, Exception exception) {
        if (successfully) {
            mInstrumentationManager.tagEvent("AddMembersToGroupSpace");
        }
        runOnUiThread(new GroupspaceCreateActivity$15(this, successfully, exception));
    }

    /**
     * Shows the given toast and then picks the result. When the starting intent has an extra whose
     * key contains the R.string.ps text and groupspaceItem is set, the intent is returned with
     * code 12 and the repository key. Otherwise the result is RESULT_OK.
     */
    protected final void finishWithResult(int stringId) {
        Toast.makeText(getBaseContext(), stringId, Toast.LENGTH_LONG).show();

        Intent intent = getIntent();

        boolean isMessageForGroupSpaceInvite = false;
        if (intent != null && intent.getExtras() != null && groupspaceItem != null) {
            String invite = getString(R.string.ps);
            for (String key : intent.getExtras().keySet()) {
                if (key.contains(invite)) {
                    isMessageForGroupSpaceInvite = true;
                    break;
                }
            }
        }
        if (isMessageForGroupSpaceInvite) {
            intent = getIntent();
            intent.putExtra(getString(R.string.if_), (Serializable) groupspaceItem.getRepositoryKey());
            setResult(12, intent);
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Reuses the single progressDialog and updates its message. Nothing happens while the activity
     * is finishing. Because the dialog is cancelable, Back hides it without stopping the running
     * work.
     */
    protected final void showProgress(final String message) {
        if (!isFinishing()) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.setTitle(getTitle());
            progressDialog.setMessage(message);
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT_WATCH) {
                progressDialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(ContextCompat.getColor(getBaseContext(), R.color.F)));
            }
            progressDialog.show();
        }
    }

    /**
     * Dismiss errors are swallowed and the reference is cleared either way, so a later
     * showProgress builds a new dialog.
     */
    protected final void dismissProgress() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                // Failing to dismiss the progress indicator is ignored.
            }
            progressDialog = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 4) {
                Bundle bundle = data.getExtras();
                String fullName = bundle.getString("contact_name");
                String contactID = bundle.getString("contact_id");
                String photoUri = bundle.getString("contact_photo_uri");
                phoneEmailListHelper.clearLists();
                NativeContactData contactData = createNativeContactData();
                phoneEmailListHelper.fillNativeContact(contactData, fullName, contactID, photoUri,
                        mNativeContactsHelper.getPhoneNumbers(this, contactID),
                        mNativeContactsHelper.getEmails(this, contactID));
                if (phoneEmailListHelper.getMetaDataList().size() == 1) {
                    selectContactField(0, contactData);
                } else {
                    promptForNumber(contactData, null);
                }
            }
        }
    }

    /**
     * Factory hook that lets subclasses supply their own NativeContactData.
     */
    protected NativeContactData createNativeContactData(){
        return new NativeContactData();
    }

    @Override
    public final void onContactEntered(ContactData contactData) {
        addContact(contactData);
    }

    /**
     * A contact with a group goes through addToGroup, and when that returns null nothing is added;
     * any other contact goes straight into the adapter.
     */
    private void addContact(ContactData contactData){
        if(contactData.getGroup() != null){
            GroupData gData = phoneEmailListHelper.addToGroup(
                    contactData, selectedRecipients);
            if(gData != null){
            	detailsAdapter.add(gData);
            }
        }else{
        	detailsAdapter.add(contactData);
        }
    }

    @Override
    public final void refreshOptionsMenu() {
        invalidateOptionsMenu();
    }

    /**
     * Shows a selection dialog of cd's phone and email entries. When cd has no entries, it shows a
     * toast and moves on to the next contact, looping until a dialog is shown or the list runs
     * out. contacts is consumed from its head, and null means a single contact. For example, with
     * contacts [A, B] where A has no entries, it shows a toast for A, removes A and prompts for B.
     */
    void promptForNumber(ContactData cd, List<Object> contacts) {
        while (true) {
            GroupspaceCreateActivity$16 listener = new GroupspaceCreateActivity$16(this, cd, contacts);

            if(cd != null){
                phoneEmailListHelper.loadSourceNames(cd);
            }

            String[] sourceNameList = cd.getSourceNameList();
            if (sourceNameList != null && sourceNameList.length > 0) {
                SelectionDialog sDialog = new SelectionDialog(this, mLog);
                sDialog.setDialogTitle(cd.getName());
                sDialog.setItems(sourceNameList);
                sDialog.setOwnerActivity(this);
                sDialog.setOnItemSelectionListener(listener);
                sDialog.setButtonsVisible(true);
                if(cd.getGroup() != null){
                    // A contact that belongs to a group cannot be dismissed without a choice.
                    sDialog.setCancelable(false);
                }
                sDialog.show();
                return;
            }
            // The toast names the contact by its name, or else its phone number, or else its
            // email, or else an empty string.
            String someName = cd.getName();
            if(TextUtils.isEmpty(someName)){
                someName = cd.getPhoneNumber();
            }
            if(TextUtils.isEmpty(someName)){
                someName = cd.getEmail();
            }
            if(TextUtils.isEmpty(someName)){
                someName = "";
            }
            String msg = getString(R.string.qx, someName);
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            // no recipient/number/email selectable in contact, continue with the next one
            if (contacts == null || contacts.isEmpty()) {
                return;
            }
            contacts.remove(0);
            if (contacts.isEmpty()) {
                return;
            }
            cd = (ContactData) contacts.get(0);
        }
    }

    /**
     * pos indexes a combined list with the phones first and then the emails; for example, with 2
     * phones and 3 emails, pos 3 picks email index 1. The chosen value is validated and rejected
     * with a toast if it equals the signed-in user's own number or email. Otherwise it is stored
     * on the contact, and the contact is added.
     */
    void selectContactField(int pos, ContactData contactData){

        String userEmail;
        String userNumber;

        // The user's own email and number are read first for the self-check.
        userEmail = mCloudSDK.getAuthenticationManager().getAuthenticationInfo().getUser().getContactEmail();
        userNumber = mCloudSDK.getAuthenticationManager().getAuthenticationInfo().getUser().getMsisdn();

        if (contactData != null){
            if (contactData.getPhones() != null && contactData.getPhones().size() > pos) {
                PhoneData phoneData = contactData.getPhones().get(pos);
                contactData.setSendDataType(SendDataType.NUMBER);
                // Special characters are removed before validation and comparison, so the number
                // stored on the contact is the cleaned one.
                String phone = NabUiUtils.removeSpecialChars(phoneData.getPhoneNumber());

                if (Validator.isValidPhoneNumber(phone)) {

                    if (userNumber != null && userNumber.equals(phone)) {
                        Toast.makeText(this, R.string.ml, Toast.LENGTH_LONG).show();
                    } else {
                        contactData.setPhoneNumber(phone);
                        addContact(contactData);
                    }
                } else {
                    Toast.makeText(this, R.string.qN, Toast.LENGTH_LONG).show();
                }
            }
            else {
                int gSize = 0;
                if (contactData.getPhones() != null) {
                    gSize = contactData.getPhones().size();
                }

                if (contactData.getEmails() != null && !contactData.getEmails().isEmpty()) {
                    EmailData emailData = contactData.getEmails().get(pos - gSize);
                    contactData.setSendDataType(SendDataType.EMAIL);
                    if (Validator.isValidEmail(emailData.getEmailAddress())) {

                        if (userEmail != null && userEmail.equals(emailData.getEmailAddress())) {
                            Toast.makeText(this, R.string.ml, Toast.LENGTH_LONG).show();
                        } else {
                            contactData.setEmail(emailData.getEmailAddress());
                            addContact(contactData);
                        }
                    } else {
                        Toast.makeText(this, R.string.qN, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    @Override
    public final void onContactPhotoSet(ImageView imageView, ContactData contactData) {
        if (picasso == null) {
            String nabMsisdn = getSharedPreferences("ch_prefs", Context.MODE_PRIVATE).getString("phoneNumber", null);
            Picasso.Builder builder = new Picasso.Builder(this);
            builder.downloader(new WSGHttpImageDownloader(this));
            pictureBaseUrl = Converter.normalizeUrl(Settings.SettingsTable.getStringSetting(this
                    .getContentResolver(), "wsg.url")
                    + "/")
                    + "/wsg/public/nab/v1/"
                    + nabMsisdn
                    + "/ab/contacts/";
            picasso = builder.build();
        }
        String uri = pictureBaseUrl + contactData.getContactId() + "/picture/" + contactData.getPictureId();
        picasso.load(uri)
                .placeholder(R.drawable.w)
                .fit()
                .into(imageView);
    }

    @Override
    public final List<String> getRecipientNames() {
        return phoneEmailListHelper.getRecipientNames();
    }

    @Override
    public void notifyDataChanged() {
        invalidateOptionsMenu();
    }

    /**
     * Uses the default message resource.
     */
    protected void setRefreshing(GroupspaceCreateActivity.Refresh refreshing, boolean isRefresh) {
        setRefreshing(refreshing, isRefresh, R.string.rJ);
    }

    protected final void setRefreshing(GroupspaceCreateActivity.Refresh refreshing, boolean isRefresh, int titleRes) {
        // Posted to the UI thread, so any thread can add or clear a key.
        runOnUiThread(new GroupspaceCreateActivity$17(this, isRefresh, refreshing, titleRes));
    }

    /**
     * Static, so every instance of this screen shares it: onCreate, onStart and onResume set it to
     * true, and onStop sets it to false.
     */
    public static boolean isResumed = false;

    @Override
    public void onStart() {
        super.onStart();
        isResumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared after super.onStop; when two instances exist, one of them stopping clears the
        // flag for both.
        isResumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }

}
