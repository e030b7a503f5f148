/*
 * Holds the SDK handles that the contact code uses, and tracks whether the SDK service is running.
 * createSdkInstance first ensures a writable contact account or the default account service, then
 * creates the SDK and registers this object as its service observer. It then starts a thread from
 * SdkAccess$1 with the caller's observer. When the service stops, every registered SdkListener
 * gets failPendingOperation, and the listener list and most cached handles are cleared.
 * setAccountFilePath requires contacts permissions. Without them, it records the path in the
 * static accountServiceState, which createSdkInstance replays later.
 */
package com.minonia.syncdrive.android.nab.vox;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.ui.R;
import com.vallevel.api.ApiException;
import com.vallevel.api.ApiInstance;
import com.vallevel.api.ApiInstanceKey;
import com.vallevel.api.ApiLauncherFactory;
import com.vallevel.api.contactsimport.ContactsImport;
import com.vallevel.api.pushnotification.PushNotification;
import com.vallevel.api.remoteaccess.RemoteAccess;
import com.vallevel.api.sync.launcher.ServiceObserver;
import com.vallevel.api.sync.launcher.SyncConfigKey;
import com.vallevel.api.sync.launcher.SyncConfigTransferMode;
import com.vallevel.api.sync.launcher.SyncDatabase;
import com.vallevel.api.sync.launcher.SyncDatabaseConfigKey;
import com.vallevel.api.sync.launcher.SyncException;
import com.vallevel.api.sync.launcher.SyncHistoryList;
import com.vallevel.api.sync.launcher.SyncLauncher;
import com.vallevel.api.sync.launcher.SyncProfile;
import com.vallevel.api.sync.launcher.SyncType;
import com.vallevel.api.userdirectory.UserDirectory;
import com.vallevel.app.CoreConfig;
import com.vallevel.tools.account.AccountTools;
import com.vallevel.tools.account.ContactAccount;
import com.vallevel.tools.account.ContactAccountParserConfig;
import com.minonia.syncdrive.android.nab.api.IOperationObserver;
import com.minonia.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import lombok.SneakyThrows;

/**
 * Receives onServiceStarted and onServiceStopped once createSdkInstance has registered it.
 */
public class SdkAccess implements ServiceObserver {

    static final String TAG = "Nab" + SdkAccess.class.getSimpleName();

    final Log log;

    private final Context context;

    /**
     * Static, so a path saved while permissions were missing survives a new SdkAccess until
     * createSdkInstance applies it.
     */
    static NabDefAccountServiceState accountServiceState = new NabDefAccountServiceState();

    /**
     * Static. It leaves STATE_NOT_INITIALIZED on the first enableDefaultAccountService call and
     * then holds one of the two detected states.
     */
    private static SdkAccess$DefaultAccountState accountState = SdkAccess$DefaultAccountState.STATE_NOT_INITIALIZED;

    /**
     * Set in createSdkInstance and cleared on service stop. closeSdkInstance acts only while it is
     * set.
     */
    private ApiInstance apiInstance = null;

    /**
     * Together with a null syncLauncher, a false value allows createSdkInstance to run.
     */
    AtomicBoolean serviceStarted = new AtomicBoolean(false);

    private List<SdkAccess$SdkListener> listeners;

    public SdkAccess(Context context, Log log) {
        this.context = context;
        this.log = log;
        listeners = new ArrayList<>();
    }

    public final void addListener(SdkAccess$SdkListener listener) {

        // The contains check compares with equals, so a listener is notified once per stop even if
        // added twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void removeListener(SdkAccess$SdkListener listener) {
        // Removing a listener that is not in the list changes nothing.
        listeners.remove(listener);
    }

    /**
     * onServiceStopped clears every handle below except contactsImport.
     */
    UserDirectory userDirectory;

    RemoteAccess remoteAccess;

    PushNotification pushNotification;

    ContactsImport contactsImport;

    SyncLauncher syncLauncher;

    /**
     * Each fetch asks ApiLauncherFactory for one API by key and returns null if the lookup throws.
     * The getters below return only the cached fields.
     */
    final UserDirectory fetchUserDirectory() {
        UserDirectory ud = null;
        try {
            ud = (UserDirectory) ApiLauncherFactory.getInstance(ApiInstanceKey.USER_DIRECTORY);
        } catch (Exception e) {
        }
        return ud;
    }

    final RemoteAccess fetchRemoteAccess() {
        RemoteAccess ra = null;
        try {
            ra = (RemoteAccess) ApiLauncherFactory.getInstance(ApiInstanceKey.REMOTE_ACCESS);
        } catch (Exception e) {
        }
        return ra;
    }

    final PushNotification fetchPushNotification() {
        PushNotification pn = null;
        try {
            pn = (PushNotification) ApiLauncherFactory
                    .getInstance(ApiInstanceKey.PUSH_NOTIFICATION);
        } catch (Exception e) {
        }
        return pn;
    }

    final ContactsImport fetchContactsImport() {
        ContactsImport ci = null;
        try {
            ci = (ContactsImport) ApiLauncherFactory.getInstance(ApiInstanceKey.CONTACTS_IMPORT);
        } catch (Exception e) {
        }
        return ci;
    }

    final SyncLauncher fetchSyncLauncher() {
        SyncLauncher sl = null;
        try {
            sl = (SyncLauncher) ApiLauncherFactory.getInstance(ApiInstanceKey.SYNC);
        } catch (Exception e) {
        }
        return sl;
    }

    public final SyncLauncher getSyncLauncher() {
        return syncLauncher;
    }

    public final UserDirectory getUserDirectory() {
        return userDirectory;
    }

    public final RemoteAccess getRemoteAccess() {
        return remoteAccess;
    }

    public final PushNotification getPushNotification() {
        return pushNotification;
    }

    public final ContactsImport getContactsImport() {
        return contactsImport;
    }

    public final void setAccountFilePath(String accountFilePath) throws NabException {
        // Saving the path as pending lets createSdkInstance retry it, and the caller gets code
        // 104.
        if (!UtilsPermission.hasPermissions(context, UtilsPermission.CONTACTS_PERMISSIONS)) {
            accountServiceState.setState(accountFilePath, true);
            throw new NabException("PERMISSIONS_CONTACT not Granted!!", 104);
        }
        try {
            // A null or empty path passes. A non-empty path must exist, so "/missing" throws code
            // 105, which the ApiException catch below does not touch.
            if (!(TextUtils.isEmpty(accountFilePath) || new File(accountFilePath).exists())) {
                throw new NabException(105);
            }
            // Creates a default contact account when no writable one exists
            if (enableDefaultAccountService(accountFilePath)) {
                // An account is added only when none of the default type exists. A false result or
                // an exception from addAccountExplicitly is ignored.
                String defaultAccountName = context.getString(R.string.default_account_name);
                String defaultAccountType = context.getString(R.string.default_account_type);
                AccountManager am = AccountManager.get(context);
                Account[] accounts = am.getAccountsByType(defaultAccountType);
                if (accounts == null || accounts.length == 0) {
                    try {
                        if (!am.addAccountExplicitly(new Account(defaultAccountName, defaultAccountType),
                                defaultAccountName, null)) {
                        }
                    } catch (Exception ex) {
                    }
                }
            }
            // A null launcher or importer just skips that API.
            if (syncLauncher != null) {
                syncLauncher.setAccountFilePath(accountFilePath);
            }
            if (contactsImport != null) {
                contactsImport.setAccountFilePath(accountFilePath);
            }
        } catch (ApiException e) {
            // An ApiException from either setter becomes code 106.
            throw new NabException("the operation has failed", 106);
        }
    }

    private List<ContactAccount> loadContactAccounts(String filePath) {
        // Parses the contact_accounts resource together with the given path, then asks
        // AccountTools for the matching accounts.
        ContactAccountParserConfig cap = new ContactAccountParserConfig();
        boolean logEnabled = CoreConfig.DEBUG;
        cap.loadAndParse(context, R.xml.contact_accounts, filePath);
        List<ContactAccount> contactAccounts = AccountTools
                .getContactsAccounts(context, "accountstoolsprefsfile",
                false, cap.getContactAccountComponents(), cap.getMode());
        if (contactAccounts != null && !contactAccounts.isEmpty()) {
            if (logEnabled) {
                for (int i = 0; i < contactAccounts.size(); i++) {
                    new StringBuilder("getAccounts getAccountName ")
                            .append(contactAccounts.get(i).name).append(" getAccountType() ")
                            .append(contactAccounts.get(i).type).append(" getIsReadWrite() ")
                            .append(contactAccounts.get(i).readOnly).append(" isSim() ")
                            .append(contactAccounts.get(i).isSim()).append(" isSlave() ")
                            .append(contactAccounts.get(i).isSlave()).append(" isDefault() ")
                            .append(contactAccounts.get(i).isDefault());
                }
            }
        }
        // Can return null, which enableDefaultAccountService treats as having no writable account.
        return contactAccounts;
    }

    private boolean enableDefaultAccountService(String accountFilePath) {
        /*
         * Activates NabDefAccountService when no writable contact account
         * is available. Returns true unless a writable account was detected.
         */

        // Look for a writable account once
        if (accountState == SdkAccess$DefaultAccountState.STATE_NOT_INITIALIZED) {
            List<ContactAccount> accounts = loadContactAccounts(accountFilePath);
            boolean workableAccountExists = false;
            if (accounts != null) {
                for (int i = 0; i < accounts.size(); i++) {
                    ContactAccount account = accounts.get(i);
                    // The first account that is not read-only ends the search. For example, with a
                    // read-only SIM account followed by a writable one, the search stops at the
                    // second.
                    if (!account.readOnly) {
                        workableAccountExists = true;
                        break;
                    }
                }
            }
            if (!workableAccountExists) {
                accountState = SdkAccess$DefaultAccountState.STATE_NO_DEFAULT_ACCOUNT_DETECTED;
            } else {
                accountState = SdkAccess$DefaultAccountState.STATE_DEFAULT_ACCOUNT_DETECTED;
            }
        }

        // if no writable accounts, activate NabDefAccountService
        if (accountState == SdkAccess$DefaultAccountState.STATE_NO_DEFAULT_ACCOUNT_DETECTED) {
            // The relaunch and enabling below happen only while the component is not ENABLED, so
            // repeated calls do not schedule them again.
            int serviceState = context.getPackageManager().getComponentEnabledSetting(
                    new ComponentName(context.getPackageName(),
                            NabDefAccountService.class.getName()));
            if (serviceState != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {

                // A relaunch is scheduled only if credentials were already stored
                boolean alarmStarted = false;
                SharedPreferences sp = context.getSharedPreferences(
                        "credentialsmanagerprefsfile", 0);
                // A relaunch is scheduled only when credentialsmanagerprefsfile holds at least one
                // entry.
                if (sp != null && sp.getAll() != null && !sp.getAll().isEmpty()) {
                    // alarmId is the PendingIntent request code. With FLAG_CANCEL_CURRENT, an
                    // earlier pending intent with the same code is cancelled and replaced.
                    int alarmId = 123456;
                    // Schedule a relaunch of the app
                    Intent i = context.getPackageManager().getLaunchIntentForPackage(
                            context.getPackageName());
                    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that is
                    // not an activity.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, alarmId, i,
                            PendingIntent.FLAG_CANCEL_CURRENT);
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(
                            Context.ALARM_SERVICE);
                    // An RTC alarm fires 100 ms later by wall-clock time and does not wake a
                    // sleeping device.
                    alarmManager.set(AlarmManager.RTC,
                            System.currentTimeMillis() + (100), pendingIntent);
                    alarmStarted = true;
                }
                // The process may be killed only when a relaunch was scheduled
                int componentEnableSettings =
                        alarmStarted ? 0 : PackageManager.DONT_KILL_APP;
                context.getPackageManager().setComponentEnabledSetting(
                        new ComponentName(context.getPackageName(),
                        NabDefAccountService.class.getName()),
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED, componentEnableSettings);
            }
        }
        return (accountState != SdkAccess$DefaultAccountState.STATE_DEFAULT_ACCOUNT_DETECTED);
    }

    @Override
    public void onServiceStarted() {
        // While this is true, createSdkInstance does nothing.
        serviceStarted.set(true);
    }

    @Override
    public void onServiceStopped() {
        // Each listener ends its pending request before the list is cleared. RemoteAccessImpl, for
        // example, reports code 3. After the clear, a listener gets no further stop notices unless
        // it is added again.
        for (SdkAccess$SdkListener listener : listeners) {
            listener.failPendingOperation();
        }
        listeners.clear();
        // Resetting the flag and handles lets a later createSdkInstance run again.
        serviceStarted.set(false);
        syncLauncher = null;
        userDirectory = null;
        remoteAccess = null;
        pushNotification = null;
        try {
            if (apiInstance != null) {
                // If unregistering throws, the exception is ignored and apiInstance keeps its
                // value.
                apiInstance.unregisterServiceObserver(this);
                apiInstance = null;
            }
        } catch (ApiException e) {
        }
    }

    /**
     * Does not clear apiInstance or the cached handles itself.
     */
    public final void closeSdkInstance() {
        try {
            if (apiInstance != null) {
                ApiLauncherFactory.closeInstance(context.getApplicationContext(), true);
            }
        } catch (ApiException e) {
        }
    }

    public final void createSdkInstance(final IOperationObserver observer) {
        // With a cached launcher or a running service, the call does nothing and the observer is
        // not handed on.
        if (syncLauncher == null && !serviceStarted.get()) {
            try {
                // Runs the account check before the SDK is created. Its result is not used here.
                enableDefaultAccountService(
                        accountServiceState.getAccountFilePath());

                // Failures here, including from enableLogs or setAccountFilePath, are swallowed,
                // and the instance lookup below still runs.
                ApiLauncherFactory.createInstance(context.getApplicationContext(),
                        R.xml.sdk_config, R.xml.contact_accounts);
                ApiLauncherFactory.enableLogs(context.getApplicationContext(),
                        false);
                // Replays a path that setAccountFilePath saved for lack of permission. The pending
                // state is cleared only on success, so a failure leaves it for a later call.
                if (accountServiceState.isPending()) {
                    try {
                        setAccountFilePath(accountServiceState.getAccountFilePath());
                        accountServiceState.setState(null, false);
                    } catch (NabException e) {
                    }
                }
            } catch (Exception e) {
            }
            try {
                apiInstance = ApiLauncherFactory.getSDKInstance();
                if (apiInstance != null) {
                    // Registering makes onServiceStarted and onServiceStopped reach this object.
                    apiInstance.registerServiceObserver(this);
                }
            } catch (Exception e) {
            }
            // The observer goes to a new thread built from SdkAccess$1, and this method returns
            // without waiting for it.
            Thread t = new Thread(new SdkAccess$1(this, observer));
            t.start();
        }
    }

    /**
     * Starts a contact synchronization, or resumes the last one if it was suspended.
     */
    @SneakyThrows
    public final void startSync(SyncProfile profile, boolean scheduled, boolean allTransfer, boolean isWifi, boolean isRoaming) {
        try {
            // The contact database is registered with its current configuration before any sync is
            // chosen.
            Map<SyncDatabaseConfigKey, Object> dbConfig = syncLauncher
                    .getDataBaseConfiguration(SyncDatabase.CONTACT);
            syncLauncher.registerDatabase(SyncDatabase.CONTACT, dbConfig);

            SyncHistoryList history = syncLauncher.getHistory();
            // A new sync is considered when there is no history, when the last sync was not
            // suspended, or when roaming. Otherwise the last sync is resumed.
            if (history == null || !history.isLastSyncSuspended() || isRoaming) {
                // For example, with isWifi true, isRoaming false and a last sync that was not
                // suspended, neither a new sync nor a resume happens.
                if (!isWifi || isRoaming) {

                    SyncType st = (scheduled ? SyncType.SYNC_TYPE_MODE_SCHEDULED
                            : SyncType.SYNC_TYPE_MODE_MANUAL);
                    Map<SyncConfigKey, Object> params_ = syncLauncher.getSyncParameters();
                    // If the mode is X and allTransfer is true, X is saved under
                    // SYNC_TRANSFER_MODE_AUTO (only if no value is saved yet) and the mode becomes
                    // ALL. A later call with allTransfer false restores X.
                    if (allTransfer) {
                        if (!params_.containsKey(SyncConfigKey.SYNC_TRANSFER_MODE_AUTO)) {
                            params_.put(SyncConfigKey.SYNC_TRANSFER_MODE_AUTO,
                                    params_.get(SyncConfigKey.SYNC_TRANSFER_MODE));
                        }
                        params_.put(SyncConfigKey.SYNC_TRANSFER_MODE,
                                SyncConfigTransferMode.SYNC_TRANSFER_MODE_ALL);
                    } else {
                        if (params_.containsKey(SyncConfigKey.SYNC_TRANSFER_MODE_AUTO)) {
                            params_.put(SyncConfigKey.SYNC_TRANSFER_MODE,
                                    params_.get(SyncConfigKey.SYNC_TRANSFER_MODE_AUTO));
                        }
                    }
                    // The parameters are written back before startSync so that the sync uses them.
                    syncLauncher.setSyncParameters(params_);
                    syncLauncher.startSync(profile, new SyncDatabase[] { SyncDatabase.CONTACT }, st);
                }
            } else {
                syncLauncher.resumeLastSync();
            }
        } catch (SyncException ex) {
            // SyncException reaches the caller, and @SneakyThrows spares the declaration. Any
            // other exception is swallowed, so a null syncLauncher ends the call silently.
            throw ex;
        } catch (Exception ex) {
        }
    }

    /**
     * Asks for the contact database's pending count, and any SyncException is ignored.
     */
    public final void checkPendingCount() {
        try {
            syncLauncher.getPendingCount(new SyncDatabase[] { SyncDatabase.CONTACT });
        } catch (SyncException ex) {
        }
    }
}
