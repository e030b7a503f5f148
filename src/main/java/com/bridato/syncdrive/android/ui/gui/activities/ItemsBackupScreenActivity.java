/*
 * Shows backup status for one data type, chosen by the "adapter_type" extra: MESSAGES, CALL_LOGS
 * or CONTACTS. For messages and call logs the screen shows a count and a last backup time, and
 * these refresh when the matching last-sync preference changes. For contacts it asks the sync
 * manager for sync information, with this activity as the NabResultHandler, and shows the accounts
 * either in a plain list or, when the contact wheel feature is on, in a pie chart. applySyncInfo
 * switches that pie chart between an empty state and a filled state. A single progress dialog
 * field spans each contacts request, and onResume holds back loading until the contacts permission
 * check passes.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.accounts.AuthenticatorDescription;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torsavio.android.sync.provider.Settings;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractListGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.MMCountTask;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.MMCountTask.MMCountData;
import com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager;
import com.bridato.syncdrive.android.model.nab.NabResultHandler;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.nab.util.NabActions;
import com.bridato.syncdrive.android.model.nab.util.NabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionConstant;
import com.bridato.syncdrive.android.model.permission.constants.SettingsPermissions;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils;
import com.bridato.syncdrive.android.model.util.sync.mm.MMCountHandler;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.contacts.ContactView;
import com.bridato.syncdrive.android.ui.contacts.ContactViewAdapter;
import com.bridato.syncdrive.android.ui.contacts.PieChartView;
import com.bridato.syncdrive.android.ui.features.FeatureSetImpl;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.util.SyncAllNowMenuHelper;
import com.minonia.android.messages.MessageManager;
import com.minonia.android.vault.sync.AccountManagerUtils;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.syncdrive.android.nab.NabManager;
import com.minonia.syncdrive.android.nab.api.NabAccount;
import com.minonia.syncdrive.android.nab.api.NabSyncInformations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The activity listens to shared preference changes for messages and call logs, and it receives
 * the results of contacts sync requests.
 */
public class ItemsBackupScreenActivity extends AbstractLauncherActivity implements SharedPreferences.OnSharedPreferenceChangeListener,
        Constants, NabResultHandler {

    /**
     * The last backup time in epoch milliseconds, taken from the intent; it is 0 when the extra is
     * missing.
     */
    private long mmsItemsTimestamp;

    private BroadcastReceiver syncSuccessReceiver;

    String adapterType;

    /**
     * The backed-up item count that is displayed. It starts from the intent extra, is recomputed
     * from sync information and is reset to 0 in onPause.
     */
    long backedUpCount;

    ListView listView;

    private TextView lastBackupLabel;

    private TextView lastBackupValue;

    TextView summaryView;

    private SyncAccountAdapter accountAdapter;

    TextView countView;

    PieChartView pieChartView;

    @Inject
    PreferencesEndPoint mPreferencesEndPoint;

    private ProgressDialog progressDialog;

    /**
     * Rebuilt by updatePermissions before each check, and then handed to the permission activity.
     */
    SettingsPermissions permissions;

    @Inject
    NabManager mNabManager;

    @Inject
    SyncUtils mSyncUtils;

    @Inject
    DialogFactory mDialogFactory;

    @Inject
    MessageManager mMessageManager;

    @Inject
    MMCountHandler mMMCountHandler;

    @Inject
    SyncConfigurationPrefHelper mSyncConfigurationPrefHelper;

    @Inject
    NabUtil mNabUtil;

    @Inject
    SyncAllNowMenuHelper mSyncAllNowMenuHelper;

    @Inject
    protected AccountManagerUtils mAccountManagerUtils;

    @Inject
    Converter mConvert;

    @Inject
    FeatureSetImpl mFeatureSet;

    @Inject
    protected IntentActivityManager mIntentActivityManager;

    /**
     * True only for CONTACTS with the new contact wheel enabled. It selects the pie chart layout,
     * and it leaves the last-backup views and summaryView unset.
     */
    boolean contactsMode = false;

    /**
     * Read once in onCreate, and used by getAccountIcon to match account types to icons.
     */
    private AuthenticatorDescription[] authenticatorDescriptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUIInitialised = true;
        Intent iin = getIntent();
        adapterType = iin.getStringExtra("adapter_type");
        // Messages and call logs always use the list layout; only contacts can switch to the wheel
        // layout.
        contactsMode = mFeatureSet.isNewContactWheel() && "CONTACTS".equals(adapterType);
        setContentView(contactsMode ? R.layout.bv : R.layout.bu);
        if (contactsMode) {
            enableSlidingMenu(R.string.jf);
        } else {
            setActionBarElevation(0);
            setActionBarDisplayHomeAsUpEnabled(true);
        }
        // Unregistered in onDestroy; it drives onSharedPreferenceChanged for the last-sync keys.
        mPreferencesEndPoint.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        mmsItemsTimestamp = getIntent().getLongExtra("mms_items_timestamp", 0);
        // The count arrives as an int extra and is widened into the long field; it is 0 when the
        // extra is missing.
        backedUpCount = getIntent().getIntExtra("mms_items_backedup_count", 0);
        // Update authentication type while initializing the activity.
        authenticatorDescriptions = mAccountManagerUtils.getAuthenticatorDescriptions();

        CompoundButton instantContactUpload = (CompoundButton) findViewById(R.id.gu);

        // The toggle exists only in some layouts, so findViewById can return null here.
        if (null != instantContactUpload) {
            instantContactUpload.setChecked(mSyncConfigurationPrefHelper.isSettingEnabled("contacts.sync"));
            instantContactUpload.setOnCheckedChangeListener(new InstantContactUploadListener());
        }

        countView = (TextView) findViewById(R.id.gJ);
        listView = (ListView) findViewById(R.id.hP);

        if ("CONTACTS".equals(adapterType)) {
            setActionBarTitle(R.string.ky);
            if (!contactsMode) {
                // In list mode the contacts screen clears the home-as-up indicator that was
                // enabled above.
                setActionBarHomeAsUpIndicator(null);
            }
        }

        if (contactsMode) {
            listView.setDividerHeight(0);
            pieChartView = (PieChartView) findViewById(R.id.jm);
        } else {
            lastBackupLabel = (TextView) findViewById(R.id.gL);
            lastBackupValue = (TextView) findViewById(R.id.gN);
            summaryView = (TextView) findViewById(R.id.gI);
            ImageView icon = (ImageView) findViewById(R.id.fR);
            TextView header = (TextView) findViewById(R.id.gM);
            CheckBox checkBox = (CheckBox) findViewById(R.id.en);
            TextView autoBakupDescription = (TextView) findViewById(R.id.eo);

            // Each type gets its own title, icon and header. Any other adapterType leaves the
            // defaults from the layout.
            if ("MESSAGES".equals(adapterType)) {
                setActionBarTitle(R.string.kB);
                icon.setImageResource(R.drawable.av);
                header.setText(R.string.kA);
            } else if ("CALL_LOGS".equals(adapterType)) {
                setActionBarTitle(R.string.ku);
                icon.setImageResource(R.drawable.ao);
                header.setText(R.string.kt);
            } else if ("CONTACTS".equals(adapterType)) {
                icon.setImageResource(R.drawable.au);
                // With contacts sync off, the account list is replaced by a description and an
                // opt-in checkbox. The checkbox writes 1 or 0 through setInstantContactUpload,
                // without the permission check that InstantContactUploadListener makes.
                if (!mSyncUtils.isContactsSyncEnabled()) {
                    listView.setVisibility(View.GONE);
                    autoBakupDescription.setVisibility(View.VISIBLE);
                    summaryView.setText(getString(R.string.kC));

                    lastBackupLabel.setText(getString(R.string.bF));
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            setInstantContactUpload(isChecked ? 1 : 0);
                        }
                    });
                }
            }
        }
        showBackupTime(mmsItemsTimestamp);

        // When contacts sync reports success, the spinner is closed at once, and the data is
        // reloaded 5 seconds later on the main thread.
        syncSuccessReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                dismissProgress();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadBackupInfo();
                    }
                }, 5000);
            }
        };

        IntentFilter filter = new IntentFilter("com.bridato.syncdrive.intent.action.contacts.sync.success");
        // Unregistered in onDestroy.
        registerReceiver(syncSuccessReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean startPermission = false;
        // When the contacts permission is missing, the permission activity is started with request
        // code 8 and loading is skipped. onActivityResult handles a cancel, and the next onResume
        // checks again.
        if (mApiConfigManager.isRuntimePermissionRequired()) {
            updatePermissions();
            int requiredPermissionsCount = permissions.getRequiredPermissionsCount();
            if (requiredPermissionsCount > 0) {
                startPermission = true;
                mActivityLauncher.launchPermissionActivity(this, 8, 1, true, 12, permissions);
            }
        }
        if (!startPermission) {
            loadBackupInfo();
        }
        // Runs on every resume; it does nothing unless a pie chart view exists.
        fitTitleText();
    }

    /**
     * For messages and call logs this only records a screen visit, because their data comes from
     * the intent and from preference changes. For contacts it opens the spinner, shows any cached
     * accounts at once, and then requests fresh sync information, which arrives in
     * onNabCallSuccess or onNabCallFail.
     */
    final void loadBackupInfo(){
        if (!TextUtils.isEmpty(adapterType)) {
            if ("MESSAGES".equals(adapterType)) {
                visitScreen("Messages");
            } else if ("CALL_LOGS".equals(adapterType)){
                visitScreen("CallLogs");
            } else if("CONTACTS".equals(adapterType)){
                try {
                    if (null != mNabManager.getSyncManager().getNabAccounts()) {
                        // showProgress creates a dialog only when none is open, so repeated loads
                        // do not stack spinners.
                        showProgress(R.string.kq);
                        showAccounts(mNabManager.getSyncManager().getNabAccounts());
                    } else {
                        showProgress(R.string.kq);
                    }
                    mNabManager.getSyncManager().requestSyncInformations(this, true);
                } catch (NabException e) {
                    // A failed request closes the spinner that was just opened. Cached accounts,
                    // if any, stay on screen.
                    dismissProgress();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.ap, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        mSyncAllNowMenuHelper.refreshBackupState();
        mSyncAllNowMenuHelper.updateMenuVisibility(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After the sync-all helper takes the item, the instant upload toggle is disabled while
        // contacts sync is enabled. The help and close items are handled next, and any other item
        // goes to the superclass.
        if (mSyncAllNowMenuHelper.handleMenuItem(this, item)) {
            if (mSyncUtils.isContactsSyncEnabled()) {
                View instantContactUpload = findViewById(R.id.gu);
                if (null != instantContactUpload) {
                    instantContactUpload.setEnabled(false);
                }
            }
        } else if (item.getItemId() == com.bridato.syncdrive.android.ui.R.id.fC) {
            Intent helpIntent = new Intent(this, HelpActivity.class);
            startActivity(helpIntent);
        } else if (item.getItemId() == com.bridato.syncdrive.android.ui.R.id.fD) {
            finish();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Does nothing when the id is not in the current layout. Both layouts share the visibility
     * calls, so this check is needed.
     */
    final void setViewVisibility(int id, int visibility) {
        View view = findViewById(id);
        if (null != view) {
            view.setVisibility(visibility);
        }
    }

    /**
     * For CONTACTS with sync off, null is passed so that setLastBackupText shows the label alone,
     * with the bF text. A timestamp of 0 is still formatted for messages and call logs.
     */
    private void showBackupTime(long timestamp) {
        if ("MESSAGES".equals(adapterType) || "CALL_LOGS".equals(adapterType)) {
            setLastBackupText(formatTimestamp(timestamp));
        } else if ("CONTACTS".equals(adapterType)) {
            if (mSyncUtils.isContactsSyncEnabled()) {
                setLastBackupText(formatTimestamp(timestamp));
            } else {
                setLastBackupText(null);
            }
        }
    }

    /*
     * Shows the date and time of the last backup; for contacts it is read from the preferences.
     * */
    private void setLastBackupText(String date) {
        // In contacts wheel mode these views were never looked up, so the whole method is skipped.
        if(!contactsMode) {
            // An empty string hides both views, while null is handled again below. For example, ""
            // leaves everything hidden, but null shows the label with the bF text.
            if (TextUtils.isEmpty(date)) {
                lastBackupLabel.setVisibility(View.GONE);
                lastBackupValue.setVisibility(View.GONE);
            } else {
                lastBackupLabel.setVisibility(View.VISIBLE);
                lastBackupValue.setVisibility(View.VISIBLE);
            }

            String nabSyncInfo = mPreferencesEndPoint.getString("lastbackuptime", "");
            if (!"CONTACTS".equals(adapterType)) {
                lastBackupValue.setText(date);
            } else {
                // Contacts show the "lastbackuptime" preference instead of the date passed in. An
                // empty preference keeps the previous text.
                if (!TextUtils.isEmpty(nabSyncInfo)) {
                    lastBackupValue.setText(nabSyncInfo);
                }
            }
            if (null == date) {
                lastBackupValue.setVisibility(View.GONE);
                lastBackupLabel.setVisibility(View.VISIBLE);
                lastBackupLabel.setText(getString(R.string.bF));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener and the receiver registered in onCreate are removed here. The dialog is
        // dismissed so it is not left attached to a destroyed activity.
        if (mPreferencesEndPoint != null)
            mPreferencesEndPoint.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        if (syncSuccessReceiver != null) {
            unregisterReceiverSafely(syncSuccessReceiver);
            syncSuccessReceiver = null;
        }
        dismissProgress();
    }

    private String formatTimestamp(long time) {
        // Treats time as milliseconds since the epoch, and formats it with the pattern from the kD
        // string resource.
        Date date = new Date(time);
        return mConvert.formatDateWithPattern(date, this.getResources().getString(R.string.kD));
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //if i am in call logs and the changed key is call logs last sync
        //or if i am in messages and the changed key is messages last sync
        if( ("call_logs_last_sync_key".equals(key) && "CALL_LOGS".equals(adapterType)) ||
                ("message_last_sync_key".equals(key) && "MESSAGES".equals(adapterType)) ){
            //update the items count and the last backup
            new MMCountTask(mLog, mMessageManager, mMMCountHandler, new AbstractListGuiCallback(mLog) {

                @Override
                public final void processGuiCallback(Object result) {
                    MMCountData data = (MMCountData) result;
                    long timestamp = 0l;
                    if("CALL_LOGS".equals(adapterType)) {
                        countView.setText(getString(R.string.ks, String.valueOf(data.callLogsCount)));
                        timestamp = mPreferencesEndPoint.getLong("call_logs_last_sync_key", 0l);
                    } else if("MESSAGES".equals(adapterType)) {
                        countView.setText(getString(R.string.kz, String.valueOf(data.messagesCount)));
                        timestamp = mPreferencesEndPoint.getLong("message_last_sync_key", 0l);
                    }
                    // A stored time of 0 means no backup has been recorded, so the previous backup
                    // text is kept.
                    if( 0 != timestamp ) {
                        showBackupTime(timestamp);
                    }
                }
            }).execute();
        }
    }

    /**
     * accountList must not be null, and every caller checks this first. In wheel mode colors
     * repeat by index: with 5 colors, the sixth account (i = 5) gets colors[0].
     */
    final void showAccounts(List<NabAccount> accountList) {
        if (contactsMode) {
            PieChartView list = pieChartView;
            final List<ContactView> listContacts = new ArrayList<ContactView>();
            int[] colors = getResources().getIntArray(R.array.f);
            for (int i = 0; i < accountList.size(); i++) {
                NabAccount nabAccount = accountList.get(i);
                listContacts.add(new ContactView(nabAccount.getContactsCount(), colors[i % colors.length],
                        getAccountIcon(nabAccount), getAccountLabel(nabAccount), nabAccount.getAccountName()));
            }
            // Sort contact list in descending order based on contact count
            Collections.sort(listContacts, new Comparator<ContactView>() {

                @Override
                public int compare(ContactView lhs, ContactView rhs) {
                    // Orders by count from highest to lowest. For counts 3 and 10, compare returns
                    // 7, so 10 comes first.
                    return rhs.getCount() - lhs.getCount();
                }
            });
            ContactViewAdapter adapter = new ContactViewAdapter(this, listContacts);
            list.setAdapter(adapter);
            // The list view reuses the adapter that the pie chart holds, so both views show the
            // same sorted accounts.
            listView.setAdapter(pieChartView.getAdapter());
            // An account of the wheel opens the cloud contacts, as the contacts action routes them.
            listView.setOnItemClickListener((parent, view, position, id) -> mIntentActivityManager.routeIntent(
                    new Intent(mIntentActivityManager.getContactsAction()), new Bundle(), this));
        } else {
            accountAdapter = new SyncAccountAdapter(this, R.layout.aq, accountList);
            listView.setAdapter(accountAdapter);
        }
    }

    @Override
    public void onNabCallSuccess(NabActions action, Map<String, Object> objMap) {
        // Results that arrive after finish() are dropped. The map entry under
        // "nab_sync_informations" can be null, and updateSyncInfo handles that case.
        if (!isFinishing()) {
            NabSyncInformations nabSyncInfo = (NabSyncInformations) objMap.get("nab_sync_informations");
            updateSyncInfo(nabSyncInfo);
        }
    }

    private void updateSyncInfo(final NabSyncInformations nabSyncInfo) {
        // UI work runs on the main thread, whatever thread delivered the result.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("CONTACTS".equals(adapterType)) {
                    if (nabSyncInfo != null) {
                        // With sync off, the screen shows the call-to-action view with the pending
                        // count. It returns before the final applySyncInfo, so the empty state and
                        // the filled state are not shown.
                        if (!mSyncUtils.isContactsSyncEnabled()) {
                            setViewVisibility(R.id.ih, View.GONE);
                            setViewVisibility(R.id.cE, View.GONE);
                            setViewVisibility(R.id.af, View.GONE);
                            setViewVisibility(R.id.ni, View.VISIBLE);
                            visitScreen("ContactsCallToAction");
                            TextView tv = (TextView) findViewById(R.id.nh);
                            tv.setText(getString(R.string.cY, nabSyncInfo.getPendingCount()));
                            CompoundButton instantContactUpload = (CompoundButton) findViewById(R.id.gu);
                            instantContactUpload.setOnCheckedChangeListener(new InstantContactUploadListener());
                            dismissProgress();
                            return;
                        }
                        // Rebuilds the account views only when the list has at least one account,
                        // so a null or empty list keeps the current adapter.
                        if (nabSyncInfo.getListNabAccount() != null && nabSyncInfo.getListNabAccount().size() > 0 && mSyncUtils.isContactsSyncEnabled()) {
                            showAccounts(nabSyncInfo.getListNabAccount());
                            listView.setVisibility(View.VISIBLE);
                            setViewVisibility(R.id.ih, View.GONE);
                            setViewVisibility(R.id.cE, View.VISIBLE);
                            setViewVisibility(R.id.af, View.GONE);
                            setViewVisibility(R.id.ni, View.GONE);
                        }
                        // Recomputes backedUpCount when it disagrees with the server numbers. For
                        // example, after onPause has set it to 0 and the total synced count is
                        // 120, the check 120 != 0 holds and backedUpCount becomes 120.
                        if (nabSyncInfo.getTotalSyncedCount() != backedUpCount ||
                                (nabSyncInfo.getPendingCount() != backedUpCount && nabSyncInfo.getTotalSyncedCount() > 0)) {
                            backedUpCount = getSyncedCount(nabSyncInfo);
                            applySyncInfo(nabSyncInfo);
                        }
                    }
                }
                // Runs for every type and for null info too, so the count and the views always
                // reflect the current backedUpCount.
                applySyncInfo(nabSyncInfo);
                fitTitleText();
                dismissProgress();
            }
        });
    }

    /**
     * In wheel mode, this chooses between the empty state (ih) and the filled state (cE and af).
     * In list mode, it chooses plural-aware count and summary strings.
     */
    private void applySyncInfo(NabSyncInformations nabSyncInfo) {
        if (contactsMode) {
            if (countView != null) {
                countView.setText(String.valueOf(backedUpCount));
            }
            /*
             * Shows the empty state when nothing is backed up, synced or pending.
             */
            if (nabSyncInfo != null
                    && (backedUpCount != 0 || nabSyncInfo.getTotalSyncedCount() > 0 || nabSyncInfo.getPendingCount() > 0)) {
                setViewVisibility(R.id.ih, View.GONE);
                setViewVisibility(R.id.ni, View.GONE);
                setViewVisibility(R.id.cE, View.VISIBLE);
                setViewVisibility(R.id.af, View.VISIBLE);
                visitScreen("ContactsLander");
                // getHandler is null until the view is attached. Posting runs fitTitleText later
                // on the view's queue, and fitTitleText does nothing until the diameter and stroke
                // are positive.
                if (pieChartView != null && pieChartView.getHandler() != null) {
                    pieChartView.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            fitTitleText();
                        }
                    });
                }
            } else {
                setViewVisibility(R.id.ih, View.VISIBLE);
                setViewVisibility(R.id.cE, View.GONE);
                setViewVisibility(R.id.af, View.GONE);
                setViewVisibility(R.id.ni, View.GONE);
                visitScreen("ContactsEmpty");
            }
        } else {
            // messageId stays 0 for an unknown type, so the count text is left unchanged.
            int messageId = 0;
            if ("MESSAGES".equals(adapterType)) {
                messageId = R.string.kz;
            } else if ("CALL_LOGS".equals(adapterType)) {
                messageId = R.string.ks;
            } else if ("CONTACTS".equals(adapterType)) {
                if (mSyncUtils.isContactsSyncEnabled()) {
                    // Counts below 1 use kx, exactly 1 uses kw and more use kv. With sync off, bB
                    // is for more than 1 and bA covers 0 and 1.
                    if (backedUpCount < 1) {
                        messageId = R.string.kx;
                    } else if (backedUpCount == 1) {
                        messageId = R.string.kw;
                    } else {
                        messageId = R.string.kv;
                    }
                } else {
                    if (backedUpCount > 1) {
                        messageId = R.string.bB;
                    } else {
                        messageId = R.string.bA;
                    }
                }
            }
            if (messageId > 0) {
                // backedUpCount is passed as the format argument of the chosen string.
                countView.setText(getString(messageId, backedUpCount));
            }
            if(backedUpCount > 1) {
                summaryView.setText(getString(R.string.lh));
            } else {
                summaryView.setText(getString(R.string.kr));
            }
        }
    }

    /**
     * With sync off, this returns the pending count. With sync on, it returns the total synced
     * count, or the server count when that total is 0: synced 0 with server 45 gives 45.
     */
    private long getSyncedCount(NabSyncInformations nabSyncInfo) {
        return !mSyncUtils.isContactsSyncEnabled() ? nabSyncInfo.getPendingCount() : nabSyncInfo
                .getTotalSyncedCount() == 0 ? nabSyncInfo.getTotalServerCount() : nabSyncInfo.getTotalSyncedCount();
    }

    @Override
    public void onNabCallFail(NabException exception) {
        if (!isFinishing()) {
            // On failure the cached accounts, if any, are still shown, and only the dialog closing
            // is posted to the main thread.
            if (mNabManager.getSyncManager().getNabAccounts() != null) {
                showAccounts(mNabManager.getSyncManager().getNabAccounts());
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgress();
                }
            });
        }
    }

    private void showProgress(int messageId){
        // Only one dialog exists at a time. The field is set before show(), so dismissProgress can
        // clear it later. Runtime errors while showing it are swallowed so that loading continues.
        if (!isFinishing() && progressDialog == null) {
            try {
                String mMessage = getString(messageId);
                progressDialog = new ProgressDialog(this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCancelable(true);
                progressDialog.setMessage(mMessage);
                progressDialog.show();
            } catch (RuntimeException exception) {
                // ignored
            }
        }
    }

    public final void dismissProgress() {
        // The field is nulled so that the next showProgress can create a new dialog. With no
        // dialog open, the call does nothing.
        if (progressDialog != null) {
            progressDialog.hide();
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    // Shrinks the title inside the pie chart until it fits; at the minimum size it wraps to two lines.
    final void fitTitleText() {
        if (pieChartView != null) {
            int mSquareWidth = pieChartView.getDiameter();
            int mSlideWidth = pieChartView.getStrokeWidth();
            TextView ccuTitle = (TextView) findViewById(R.id.mr);
            if (mSquareWidth > 0 && mSlideWidth > 0 && ccuTitle != null) {
                Rect rect = new Rect();
                Paint mTextPaint = ccuTitle.getPaint();
                String title = getString(R.string.cX);
                mTextPaint.getTextBounds(title, 0, title.length(), rect);
                int mTextWidth = rect.width();
                // The ring stroke is removed from both sides of the diameter, plus 20 px of margin
                // on each side. A diameter of 600 and a stroke of 60 give 600 - 120 - 40 = 440 px.
                int mAvailableWidth = (mSquareWidth - (2 * mSlideWidth)) - (2 * 20);

                float mMinLimitTextSize = 25f;
                float mTextSize = ccuTitle.getTextSize();

                boolean isTextFit = mTextWidth > mAvailableWidth ? false : true;
                while (!isTextFit) {
                    if (mTextSize > mMinLimitTextSize) {
                        // Shrinks the text 1 px at a time while it is above 25 px. Once it reaches
                        // 25 px without fitting, the title may wrap to two lines, limited to the
                        // available width.
                        mTextSize--;

                        mTextPaint.setTextSize(mTextSize);
                        mTextPaint.getTextBounds(title, 0, title.length(), rect);

                        mTextWidth = rect.width();

                        ccuTitle.setMaxLines(1);
                        isTextFit = mTextWidth > mAvailableWidth ? false : true;
                    } else {
                        ccuTitle.setMaxLines(2);
                        ccuTitle.setMaxWidth(mAvailableWidth);
                        break;
                    }
                }
                // getTextSize returned pixels, so the size is set back in pixels.
                ccuTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
                // The size is set before the text.
                ccuTitle.setText(R.string.cX);
            }
        }
    }

    final boolean setInstantContactUpload(int state){
        ContentValues values = new ContentValues();
        values.put("name", "instant.contact.upload");
        values.put("value", state);
        // Writes the setting by name, and also writes "contacts.sync", which onCreate reads to set
        // the toggle. The return value is true only for state 1.
        Settings.SettingsTable.updateSettingByName(getContentResolver(),
                "instant.contact.upload", values);
        Settings.createOrUpdateSetting(getContentResolver(), "contacts.sync",
                state);
        return state == 1;
    }
    
    final void updatePermissions() {
        // A new object on each call, so permissions granted since the last check drop out.
        permissions = new SettingsPermissions();
        // Clear the permission object
        permissions.clear();
        // Determine and add (if any) missing permissions.
        if (!mPermissionManager.hasContactsPermission()) {
            // Add contact Permission to the List:
            permissions.addPermission(PermissionConstant.CONTACTS_PERMISSIONS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 8 is the permission request. If it is cancelled, the user goes to the main menu
        // instead of a screen without contacts access.
        if (requestCode == 8 && resultCode == RESULT_CANCELED) {
            startMainMenuActivity();
            finish();
        }
    }

    @Override
    protected void refreshViews(boolean refreshing) {
    }

    @Override
    protected void setUpViews(AuthResponseStage whatPassed, boolean destroyOnFail) {
        // Loads once authentication fully passes. On a failing pass with destroyOnFail, it loads
        // only once, and mOfflineModeRefreshed marks that this has happened.
        if (mUIInitialised && AuthResponseStage.ALL_PASS == whatPassed) {
            loadBackupInfo();
        } else if (destroyOnFail && mUIInitialised && !mOfflineModeRefreshed) {
            mOfflineModeRefreshed = true;
            loadBackupInfo();
        }
    }

    @Override
    public String getActionTag() {
        // In wheel mode the screen reports the contacts action as its tag.
        return contactsMode ? mIntentActivityManager.getContactsAction() : super.getActionTag();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the count forces the next sync result to fail the equality check in
        // updateSyncInfo, so the count gets recomputed.
        backedUpCount =0l;
    }

    final String getAccountLabel(NabAccount account) {
        String accountLabel = account.getDisplayName();
        if (!TextUtils.isEmpty(accountLabel)) {
            // The display name is tried as the name of a string resource. If one exists, its
            // localized text is used; otherwise the raw name is kept. An empty name falls back to
            // the account type.
            int resId = getResources().getIdentifier(account.getDisplayName(), "string", getPackageName());
            if (resId > 0) {
                accountLabel = getResources().getString(resId);
            }
        }
        if (TextUtils.isEmpty(accountLabel)) {
            accountLabel = account.getAccountType();
        }
        return accountLabel;
    }

    private Drawable getAccountIcon(NabAccount account) {
        Drawable iconDrawable = null;
        String sPackName = getApplicationContext().getPackageName();
        // A matching type from this app's own package uses the by drawable. A match with a nonzero
        // iconId loads that package's icon, or the system default icon if loading fails. Both end
        // the loop.
        for (AuthenticatorDescription ad : authenticatorDescriptions) {
            if (ad.type.equals(account.getAccountType())) {
                if (ad.packageName.equals(sPackName)) {
                    iconDrawable = getResources().getDrawable(R.drawable.by);
                    break;
                } else if (ad.iconId != 0) {
                    iconDrawable = getPackageManager().getDrawable(ad.packageName, ad.iconId, null);
                    if(null == iconDrawable){
                        iconDrawable =  getResources().getDrawable(android.R.drawable.sym_def_app_icon);
                    }
                    break;
                }
            }
            // After any iteration that did not break, the x drawable is set as the fallback, but a
            // later match can still replace it. An empty array returns null.
            if (null == iconDrawable) {
                iconDrawable = getResources().getDrawable(R.drawable.x);
            }
        }
        return iconDrawable;
    }

    /**
     * The row adapter for list mode, showing one row per account with its label, count and icon.
     */
    class SyncAccountAdapter extends ArrayAdapter<NabAccount> {
        private int layoutResourceId = -1;
        private final List<NabAccount> accounts;
        private final Context context;
        private final LayoutInflater inflater;

        public SyncAccountAdapter(Context context, int layoutResourceId, List<NabAccount> accounts) {
            super(context, layoutResourceId, accounts);
            this.context = context;
            this.layoutResourceId = layoutResourceId;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.accounts = accounts;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            Holder holder = null;
            // Rows are reused. The Holder is stored in the view tag, so each view is looked up
            // only once per row.
            if (row == null) {
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new Holder(position, row);
                row.setTag(holder);
            }
            holder = (Holder) row.getTag();
            if (accounts != null) {
                NabAccount modelItem = accounts.get(position);
                if (modelItem != null) {
                    if (holder.titleView != null) {
                        String accountLabel = getAccountLabel(modelItem);
                        // A count of 0 or less is left out, so the string passed into kv begins
                        // with a space; 12 contacts labelled Work give "12 Work".
                        String countText = modelItem.getContactsCount() > 0 ? String.valueOf(modelItem.getContactsCount()) : "";
                        String finalString = countText + " " + accountLabel;
                        String text = String.format(getString(R.string.kv), finalString);
                        holder.titleView.setText(text);
                    }

                    // Hidden icons are not loaded. When no icon is found, ck is used instead.
                    if (holder.iconView != null && holder.iconView.getVisibility() != View.GONE) {
                        Drawable drawable = getAccountIcon(modelItem);
                        if (drawable == null) {
                            drawable = context.getResources().getDrawable(R.drawable.ck);
                        }
                        holder.iconView.setImageDrawable(drawable);
                    }
                }
            }
            return row;
        }

        class Holder {
            public TextView titleView;
            public TextView subtitleView;
            public ImageView iconView;
            public int position;

            public Holder(int position, View view) {
                this.position = position;
                titleView = (TextView) view.findViewById(R.id.gK);
                iconView = (ImageView) view.findViewById(R.id.fR);
                subtitleView = (TextView) view.findViewById(R.id.hQ);
            }
        }
    }

    class InstantContactUploadListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Turning the toggle on repeats the onResume permission check. When the permission
            // activity is launched, the setting is not written here. Turning it off always writes
            // 0.
            if(isChecked){
                //if runtime permissions apply and the contacts permission is missing,
                //launch the runtime permission activity
                if (mApiConfigManager.isRuntimePermissionRequired()) {
                    updatePermissions();
                    if (permissions.getRequiredPermissionsCount() > 0) {
                        mActivityLauncher.launchPermissionActivity(ItemsBackupScreenActivity.this,
                                8, 1, true,
                                12, permissions);
                    } else {
                        setInstantContactUpload(1);
                    }
                } else {
                    setInstantContactUpload(1);
                }
            }else{
                setInstantContactUpload(0);
            }
        }
    }
}
