/*
 * Runs contact backups and restores for the SDK on a background thread, one at a time. startSync
 * checks network, roaming and credentials, marks a sync running, and hands the profile to runSync.
 * runSync calls backup or restore and records a history entry whatever the outcome. Observers
 * first get START_SYNC with the admission code, then END_SYNC or SUSPENDED with the result. init
 * must run first, since preferences and the contacts provider need its context. It also sets the
 * static instance that push notifications reach through onContactsChanged.
 */
package com.vallevel.api.impl;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.vallevel.api.ApiInstanceKey;
import com.vallevel.api.sync.launcher.ServiceObserver;
import com.vallevel.api.sync.launcher.SyncAccount;
import com.vallevel.api.sync.launcher.SyncConfigKey;
import com.vallevel.api.sync.launcher.SyncConfigTransferMode;
import com.vallevel.api.sync.launcher.SyncDatabase;
import com.vallevel.api.sync.launcher.SyncDatabaseConfigKey;
import com.vallevel.api.sync.launcher.SyncException;
import com.vallevel.api.sync.launcher.SyncHistory;
import com.vallevel.api.sync.launcher.SyncHistoryList;
import com.vallevel.api.sync.launcher.SyncLauncher;
import com.vallevel.api.sync.launcher.SyncObserver;
import com.vallevel.api.sync.launcher.SyncProfile;
import com.vallevel.api.sync.launcher.SyncRetCode;
import com.vallevel.api.sync.launcher.SyncState;
import com.vallevel.api.sync.launcher.SyncStateKey;
import com.vallevel.api.sync.launcher.SyncType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's sync launcher. A SYNC backs the device contacts of the synced accounts up to the
 * contacts server, which keeps the contacts other devices put there (a contact this device sent
 * and no longer holds goes); a RESTORE adds to the device the server's contacts it does not have.
 * Settings, synced accounts and the last 10 results are kept in the "vallevel_sync" preferences.
 */
public class SyncLauncherImpl implements SyncLauncher, IApiInstance, ServiceObserver {

    /**
     * The preferences file holding settings, synced accounts, history and the "backedup" and
     * "sent" sets of the backup.
     */
    static final String PREFS = "vallevel_sync";
    private static final int HISTORY_SIZE = 10;

    /**
     * The last instance whose init ran; getCurrent returns null until then.
     */
    private static SyncLauncherImpl current;

    private Context context;
    private final CopyOnWriteArrayList<SyncObserver> observers = new CopyOnWriteArrayList<SyncObserver>();
    /**
     * Set by startSync and cleared by the worker thread, so it is volatile. cancelled is raised by
     * stopSync and polled by backup and restore between contacts.
     */
    private volatile boolean syncing;
    private volatile boolean cancelled;
    /**
     * The profile of the last admitted sync, which resumeLastSync reuses; it is SYNC before any
     * sync has run.
     */
    private SyncProfile lastProfile = SyncProfile.SYNC;

    static SyncLauncherImpl getCurrent() {
        return current;
    }

    @Override
    public void init(Context context, int mode) {
        this.context = context.getApplicationContext();
        SdkSession.context = this.context;
        current = this;
    }

    @Override
    public ApiInstanceKey getKey() {
        return ApiInstanceKey.SYNC;
    }

    @Override
    public void onApiEvent(Intent event) {
        // syncs run in this process; the service sends none
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public void registerServiceObserver(ServiceObserver observer) throws SyncException {
        if (observer == null) {
            throw new SyncException(SyncRetCode.ERROR);
        }
        // The observer is not kept: it is told at once, and only once, that the service has
        // started.
        observer.onServiceStarted();
    }

    @Override
    public void registerSyncObserver(SyncObserver observer) throws SyncException {
        observers.addIfAbsent(observer);
    }

    @Override
    public void unregisterSyncObserver(SyncObserver observer) throws SyncException {
        observers.remove(observer);
    }

    /**
     * Called on the caller's thread for admission results, and on worker threads for end results
     * and pending counts.
     */
    private void notifyObservers(SyncState state, Map<SyncStateKey, Object> params) {
        for (SyncObserver observer : observers) {
            observer.onSyncState(state, params);
        }
    }

    /**
     * Builds the map every notification carries, with the return code under ERROR_CODE.
     */
    private static Map<SyncStateKey, Object> code(SyncRetCode code) {
        Map<SyncStateKey, Object> params = new EnumMap<SyncStateKey, Object>(SyncStateKey.class);
        params.put(SyncStateKey.ERROR_CODE, code);
        return params;
    }

    @Override
    public void setAccountFilePath(String accountFilePath) {
        SdkSession.accountFilePath = accountFilePath;
    }

    @Override
    public Map<SyncDatabaseConfigKey, Object> getDataBaseConfiguration(SyncDatabase database) throws SyncException {
        Map<SyncDatabaseConfigKey, Object> configuration = new HashMap<SyncDatabaseConfigKey, Object>();
        // Auto sync is stored per database under its string form followed by ".autosync"; it reads
        // as false until registerDatabase sets it.
        configuration.put(SyncDatabaseConfigKey.ENABLE_AUTO_SYNC,
                Boolean.valueOf(prefs().getBoolean(database + ".autosync", false)));
        return configuration;
    }

    @Override
    public void registerDatabase(SyncDatabase database, Map<SyncDatabaseConfigKey, Object> configuration) throws SyncException {
        Object autoSync = configuration.get(SyncDatabaseConfigKey.ENABLE_AUTO_SYNC);
        // Any value other than Boolean.TRUE, a missing one included, stores false.
        prefs().edit().putBoolean(database + ".autosync", Boolean.TRUE.equals(autoSync)).commit();
    }

    final boolean isAutoSyncEnabled() {
        // Returns false before init, since the preferences need the context.
        return context != null && prefs().getBoolean(SyncDatabase.CONTACT + ".autosync", false);
    }

    @Override
    public Map<SyncConfigKey, Object> getSyncParameters() throws SyncException {
        SharedPreferences prefs = prefs();
        Map<SyncConfigKey, Object> parameters = new HashMap<SyncConfigKey, Object>();
        // An unset transfer mode reads as SYNC_TRANSFER_MODE_ALL. Stored modes are the toString
        // text written by setSyncParameters, read back with valueOf.
        parameters.put(SyncConfigKey.SYNC_TRANSFER_MODE, SyncConfigTransferMode.valueOf(
                prefs.getString("transfermode", SyncConfigTransferMode.SYNC_TRANSFER_MODE_ALL.name())));
        // The automatic mode is returned only once it has been stored, so callers can tell "never
        // set" from a value.
        if (prefs.contains("transfermode.auto")) {
            parameters.put(SyncConfigKey.SYNC_TRANSFER_MODE_AUTO,
                    SyncConfigTransferMode.valueOf(prefs.getString("transfermode.auto", null)));
        }
        parameters.put(SyncConfigKey.SYNC_WHILE_ROAMING, Boolean.valueOf(prefs.getBoolean("roaming", false)));
        return parameters;
    }

    @Override
    public void setSyncParameters(Map<SyncConfigKey, Object> parameters) throws SyncException {
        SharedPreferences.Editor editor = prefs().edit();
        Object mode = parameters.get(SyncConfigKey.SYNC_TRANSFER_MODE);
        // A parameter missing from the map leaves its stored value unchanged, so callers can
        // update one parameter at a time.
        if (mode != null) {
            editor.putString("transfermode", mode.toString());
        }
        Object auto = parameters.get(SyncConfigKey.SYNC_TRANSFER_MODE_AUTO);
        if (auto != null) {
            editor.putString("transfermode.auto", auto.toString());
        }
        Object roaming = parameters.get(SyncConfigKey.SYNC_WHILE_ROAMING);
        if (roaming != null) {
            editor.putBoolean("roaming", Boolean.TRUE.equals(roaming));
        }
        editor.commit();
    }

    @Override
    public void setHttpHeaders(Map<String, String> headers) throws SyncException {
        // The map is copied, so later changes to the caller's map do not reach the request
        // headers.
        SdkSession.headers = new HashMap<String, String>(headers);
    }

    @Override
    public List<SyncAccount> getContactSyncAccounts() throws SyncException {
        List<SyncAccount> accounts = new ArrayList<SyncAccount>();
        try {
            // Stored as a JSON array of {displayName, name, type, default, readWrite}; nothing
            // stored reads as an empty list. Any parse failure becomes a SyncException with ERROR.
            JSONArray stored = new JSONArray(prefs().getString("accounts", "[]"));
            for (int i = 0; i < stored.length(); i++) {
                JSONObject a = stored.getJSONObject(i);
                accounts.add(new SyncAccount(a.optString("displayName"), a.optString("name"), a.optString("type"),
                        a.optBoolean("default"), a.optBoolean("readWrite")));
            }
        } catch (Exception e) {
            throw new SyncException(SyncRetCode.ERROR, e);
        }
        return accounts;
    }

    @Override
    public void setContactSyncAccounts(ArrayList<SyncAccount> accounts) throws SyncException {
        JSONArray stored = new JSONArray();
        try {
            for (SyncAccount account : accounts) {
                stored.put(new JSONObject().put("displayName", account.getAccountDisplayName())
                        .put("name", account.getAccountName()).put("type", account.getAccountType())
                        .put("default", account.isDefault()).put("readWrite", account.isReadWrite()));
            }
        } catch (Exception e) {
            throw new SyncException(SyncRetCode.ERROR, e);
        }
        prefs().edit().putString("accounts", stored.toString()).commit();
    }

    @Override
    public SyncHistoryList getHistory() throws SyncException {
        List<SyncHistory> histories = new ArrayList<SyncHistory>();
        try {
            JSONArray stored = new JSONArray(prefs().getString("history", "[]"));
            for (int i = 0; i < stored.length(); i++) {
                histories.add(fromJson(stored.getJSONObject(i)));
            }
        } catch (Exception e) {
            throw new SyncException(SyncRetCode.ERROR, e);
        }
        return new SyncHistoryList(histories);
    }

    private void addHistory(SyncHistory history) throws Exception {
        JSONArray stored = new JSONArray(prefs().getString("history", "[]"));
        LinkedList<JSONObject> list = new LinkedList<JSONObject>();
        for (int i = 0; i < stored.length(); i++) {
            list.add(stored.getJSONObject(i));
        }
        // Newest first. With HISTORY_SIZE 10, adding an eleventh entry drops the oldest from the
        // end.
        list.addFirst(toJson(history));
        while (list.size() > HISTORY_SIZE) {
            list.removeLast();
        }
        prefs().edit().putString("history", new JSONArray(list).toString()).commit();
    }

    @Override
    public synchronized void startSync(final SyncProfile profile, SyncDatabase[] databases, SyncType type) throws SyncException {
        // Because this method is synchronized and checks the flag, a second start while one runs
        // is answered with SYNC_ALREADY_STARTED rather than starting a parallel sync.
        if (syncing) {
            notifyObservers(SyncState.START_SYNC, code(SyncRetCode.SYNC_ALREADY_STARTED));
            return;
        }
        SyncRetCode refused = checkNetwork(type);
        // Network refusals take precedence: BAD_AUTHENTICATION is reported only when the network
        // would allow the sync.
        if (refused == null && !SdkSession.hasCredentials()) {
            refused = SyncRetCode.BAD_AUTHENTICATION;
        }
        if (refused != null) {
            notifyObservers(SyncState.START_SYNC, code(refused));
            return;
        }
        // The flags are set before observers hear OK and before the thread starts, so isSyncing
        // returns true from that point on.
        syncing = true;
        cancelled = false;
        lastProfile = profile;
        notifyObservers(SyncState.START_SYNC, code(SyncRetCode.OK));
        new Thread(new Runnable() {
            @Override
            public void run() {
                SyncRetCode result = runSync(profile);
                // syncing is cleared before the end notification, so an observer may start another
                // sync from its callback.
                syncing = false;
                notifyObservers(result == SyncRetCode.CANCELLED ? SyncState.SUSPENDED : SyncState.END_SYNC, code(result));
            }
        }, "ContactsSync").start();
    }

    /**
     * Null when the network allows a sync now, else why not.
     */
    private SyncRetCode checkNetwork(SyncType type) throws SyncException {
        Map<SyncConfigKey, Object> parameters = getSyncParameters();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity != null ? connectivity.getActiveNetworkInfo() : null;
        // No active network counts as not Wi-Fi, so a Wi-Fi-only setting refuses a sync while
        // offline.
        boolean wifi = network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
        // a scheduled sync keeps to the automatic transfer mode as well
        if ((parameters.get(SyncConfigKey.SYNC_TRANSFER_MODE) == SyncConfigTransferMode.SYNC_TRANSFER_MODE_WIFI
                || type == SyncType.SYNC_TYPE_MODE_SCHEDULED
                && parameters.get(SyncConfigKey.SYNC_TRANSFER_MODE_AUTO) == SyncConfigTransferMode.SYNC_TRANSFER_MODE_WIFI) && !wifi) {
            // Example: transfer mode ALL and automatic mode WIFI on mobile data. A scheduled sync
            // is refused with TRANSFER_MODE_MISMATCH, while the same sync started manually passes.
            return SyncRetCode.TRANSFER_MODE_MISMATCH;
        }
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Roaming is checked only off Wi-Fi, and it is refused unless SYNC_WHILE_ROAMING is
        // Boolean.TRUE.
        if (!wifi && telephony != null && telephony.isNetworkRoaming()
                && !Boolean.TRUE.equals(parameters.get(SyncConfigKey.SYNC_WHILE_ROAMING))) {
            return SyncRetCode.ROAMING_NOT_ALLOWED;
        }
        return null;
    }

    private SyncRetCode runSync(SyncProfile profile) {
        // Each run gets one history entry with the CONTACT database as its only database.
        SyncHistory history = new SyncHistory();
        history.Profile = profile;
        SyncHistory.DatabaseHistory database = new SyncHistory.DatabaseHistory();
        database.DatabaseName = SyncDatabase.CONTACT;
        history.Databases = new SyncHistory.DatabaseHistory[] { database };
        try {
            WsgClient client = SdkSession.client();
            if (profile == SyncProfile.RESTORE) {
                restore(client, database);
            } else {
                backup(client, database);
            }
            // A run that returned early after stopSync is recorded as CANCELLED, not OK.
            history.Status = cancelled ? SyncRetCode.CANCELLED : SyncRetCode.OK;
        } catch (WsgClient.WsgException e) {
            // Server failures map as follows: authentication to TOKEN_EXPIRED, 404 to INVALID_URL,
            // 507 to SERVER_OVER_QUOTA, and any other status to ERROR.
            history.Status = e.isAuthentication() ? SyncRetCode.TOKEN_EXPIRED
                    : e.status == 404 ? SyncRetCode.INVALID_URL : e.status == 507 ? SyncRetCode.SERVER_OVER_QUOTA : SyncRetCode.ERROR;
        } catch (java.net.MalformedURLException e) {
            history.Status = SyncRetCode.INVALID_URL;
        } catch (Exception e) {
            history.Status = SyncRetCode.ERROR;
        }
        history.Date = System.currentTimeMillis();
        try {
            // A failure to store the entry is ignored, so observers still receive the result.
            addHistory(history);
        } catch (Exception e) {
            // the result is still reported
        }
        return history.Status;
    }

    private void backup(WsgClient client, SyncHistory.DatabaseHistory database) throws Exception {
        List<SyncAccount> accounts = getContactSyncAccounts();
        // Only contacts of the stored sync accounts are read; with no accounts stored, every
        // account is read.
        List<JSONObject> contacts = DeviceContacts.read(context.getContentResolver(), accounts);
        // The content strings of the last completed backup. Comparing them with the current ones
        // gives the added and deleted counts.
        Set<String> previous = prefs().getStringSet("backedup", new HashSet<String>());
        Set<String> current = new HashSet<String>();
        Map<SyncAccount, Integer> bySource = new HashMap<SyncAccount, Integer>();
        JSONArray body = new JSONArray();
        String deviceId = DeviceContacts.deviceId(context);
        for (JSONObject contact : contacts) {
            // A cancelled backup returns before any upload, leaving the server and the stored sets
            // as they were.
            if (cancelled) {
                return;
            }
            // raw contact ids repeat from phone to phone: in the cloud a contact's id leads with its device's
            contact.put("id", deviceId + ":" + contact.getString("id"));
            String content = DeviceContacts.content(contact);
            // An edited contact counts once as added here and its old content once as deleted
            // below.
            current.add(content);
            if (!previous.contains(content)) {
                database.ClientHistory.NumberAdded++;
            }
            body.put(contact);
            SyncAccount source = new SyncAccount(contact.optString("accountName"), contact.optString("accountName"),
                    contact.optString("accountType"), false, true);
            Integer count = bySource.get(source);
            bySource.put(source, count == null ? 1 : count + 1);
        }
        for (String content : previous) {
            if (!current.contains(content)) {
                database.ClientHistory.NumberDeleted++;
            }
        }
        // The ids this device sent; the server's other contacts came from other devices and stay, unless
        // this device holds the same contact (by who it is) under its own id.
        Set<String> sent = new HashSet<String>();
        Set<String> held = new HashSet<String>();
        for (int i = 0; i < body.length(); i++) {
            sent.add(body.getJSONObject(i).getString("id"));
            held.add(DeviceContacts.key(body.getJSONObject(i)));
        }
        // Ids uploaded by the last backup. A server contact stays in the upload only if neither
        // that backup nor this one sent its id, and no device contact has the same key. So a
        // contact this device dropped leaves the server, and another device's copy of a local
        // contact is replaced.
        Set<String> sentBefore = prefs().getStringSet("sent", new HashSet<String>());
        JSONArray remote = client.get("contacts").optJSONArray("contacts");
        for (int i = 0; remote != null && i < remote.length(); i++) {
            JSONObject contact = remote.getJSONObject(i);
            if (!sentBefore.contains(contact.getString("id")) && !sent.contains(contact.getString("id"))
                    && !held.contains(DeviceContacts.key(contact))) {
                body.put(contact);
            }
        }
        // The whole list goes up in one PUT. The server's count, when it gives one, becomes the
        // total; otherwise the number of local contacts read is used.
        JSONObject answer = client.put("contacts", new JSONObject().put("contacts", body));
        database.NumberItemsInSyncTotal = answer.optInt("count", contacts.size());
        database.NumberItemsInSyncBySource = bySource;
        // Both sets are stored only after the upload returns, so a failed upload leaves the next
        // comparison against the last completed backup.
        prefs().edit().putStringSet("backedup", current).putStringSet("sent", sent).commit();
        // the server's copy, as it keeps it (a photo becomes the name of its picture)
        CloudContacts.mirror(context.getContentResolver(), client.get("contacts").optJSONArray("contacts"));
        // The groups are fetched and mirrored after the contacts.
        CloudContacts.mirrorGroups(context.getContentResolver(), client.get("groups").optJSONArray("groups"));
        // the account lists this device among its endpoints, with the count it backed up
        if (deviceId != null) {
            // The endpoint's count is the full upload, including the contacts kept from other
            // devices.
            client.put("endpoint", new JSONObject().put("deviceId", deviceId)
                    .put("name", android.os.Build.MODEL).put("type", "cloud").put("contacts", body.length()));
        }
    }

    private void restore(WsgClient client, SyncHistory.DatabaseHistory database) throws Exception {
        // The server list is fetched before anything changes on the device, so a failed request
        // leaves the address book untouched.
        JSONArray remote = client.get("contacts").optJSONArray("contacts");
        // the address book before the day's first restore, to undo them
        ContactSnapshot.take(context, true);
        // Keys of all device contacts in every account, not only the synced ones.
        Set<String> present = new HashSet<String>();
        for (JSONObject contact : DeviceContacts.read(context.getContentResolver(), null)) {
            present.add(DeviceContacts.key(contact));
        }
        List<SyncAccount> accounts = getContactSyncAccounts();
        SyncAccount target = null;
        for (SyncAccount account : accounts) {
            // Picks the default read-write account, else the first read-write one. For example, [A
            // rw, B rw default, C rw] picks A, then B, and keeps B. With none, contacts go to the
            // device's own contacts.
            if (account.isReadWrite() && (target == null || account.isDefault())) {
                target = account;
            }
        }
        for (int i = 0; remote != null && i < remote.length(); i++) {
            // A cancelled restore keeps the contacts already inserted and skips the mirror step.
            if (cancelled) {
                return;
            }
            JSONObject contact = remote.getJSONObject(i);
            // add returns false for a key already present, which skips a server contact matching a
            // device contact or an earlier server contact of this run.
            if (present.add(DeviceContacts.key(contact))) {
                DeviceContacts.insert(context.getContentResolver(), contact, target != null ? target.getAccountName() : null,
                        target != null ? target.getAccountType() : null);
                database.ClientHistory.NumberAdded++;
            }
        }
        // The total counts every server contact, skipped ones included.
        database.NumberItemsInSyncTotal = remote != null ? remote.length() : 0;
        if (remote != null) {
            CloudContacts.mirror(context.getContentResolver(), remote);
        }
    }

    @Override
    public void resumeLastSync() throws SyncException {
        // Runs as a manual sync, so only the normal transfer mode applies, not the automatic one.
        startSync(lastProfile, new SyncDatabase[] { SyncDatabase.CONTACT }, SyncType.SYNC_TYPE_MODE_MANUAL);
    }

    @Override
    public void stopSync(boolean suspend) throws SyncException {
        // Only raises the flag; the running backup or restore stops at its next check between
        // contacts.
        cancelled = true;
    }

    @Override
    public boolean isSyncing() {
        return syncing;
    }

    @Override
    public void getPendingCount(SyncDatabase[] databases) throws SyncException {
        // The last backup's set is read on the caller's thread; the count is computed on a new
        // thread and reported as GET_PENDING_COUNT. Pending is the number of contents new since
        // then plus those gone since then, so one edited contact counts 2.
        final Set<String> previous = prefs().getStringSet("backedup", new HashSet<String>());
        new Thread(new Runnable() {
            @Override
            public void run() {
                long pending = 0;
                try {
                    Set<String> current = new HashSet<String>();
                    for (JSONObject contact : DeviceContacts.read(context.getContentResolver(), getContactSyncAccounts())) {
                        current.add(DeviceContacts.content(contact));
                    }
                    for (String content : current) {
                        if (!previous.contains(content)) {
                            pending++;
                        }
                    }
                    for (String content : previous) {
                        if (!current.contains(content)) {
                            pending++;
                        }
                    }
                } catch (Exception e) {
                    notifyObservers(SyncState.GET_PENDING_COUNT, code(SyncRetCode.ERROR));
                    return;
                }
                Map<SyncStateKey, Object> params = code(SyncRetCode.OK);
                params.put(SyncStateKey.PENDING_COUNT, Long.valueOf(pending));
                notifyObservers(SyncState.GET_PENDING_COUNT, params);
            }
        }, "ContactsPendingCount").start();
    }

    /**
     * The device contacts changed: with auto sync on, back them up.
     */
    final void onContactsChanged() {
        // Skipped quietly when auto sync is off, a sync is running or no credentials are set; any
        // refusal from startSync reaches observers as a START_SYNC code.
        if (isAutoSyncEnabled() && !syncing && SdkSession.hasCredentials()) {
            try {
                startSync(SyncProfile.SYNC, new SyncDatabase[] { SyncDatabase.CONTACT }, SyncType.SYNC_TYPE_MODE_SCHEDULED);
            } catch (SyncException e) {
                // tried again on the next change
            }
        }
    }

    /**
     * Only the first database of the entry is stored; the per-account counts become a list of
     * {name, type, count}.
     */
    private static JSONObject toJson(SyncHistory history) throws Exception {
        SyncHistory.DatabaseHistory database = history.Databases[0];
        // the contacts of each account, which the contacts wheel shows
        JSONArray bySource = new JSONArray();
        if (database.NumberItemsInSyncBySource != null) {
            for (Map.Entry<SyncAccount, Integer> source : database.NumberItemsInSyncBySource.entrySet()) {
                bySource.put(new JSONObject().put("name", source.getKey().getAccountName())
                        .put("type", source.getKey().getAccountType()).put("count", source.getValue()));
            }
        }
        // The profile goes through String.valueOf, so a null profile is stored as the text "null",
        // which fromJson reads back as no profile.
        return new JSONObject().put("status", history.Status.name()).put("profile", String.valueOf(history.Profile))
                .put("date", history.Date).put("added", database.ClientHistory.NumberAdded)
                .put("replaced", database.ClientHistory.NumberReplaced).put("deleted", database.ClientHistory.NumberDeleted)
                .put("total", database.NumberItemsInSyncTotal).put("bySource", bySource);
    }

    private static SyncHistory fromJson(JSONObject json) {
        SyncHistory history = new SyncHistory();
        // A missing status reads back as ERROR.
        history.Status = SyncRetCode.valueOf(json.optString("status", SyncRetCode.ERROR.name()));
        history.Date = json.optLong("date");
        String profile = json.optString("profile");
        if (profile.length() > 0 && !"null".equals(profile)) {
            history.Profile = SyncProfile.valueOf(profile);
        }
        SyncHistory.DatabaseHistory database = new SyncHistory.DatabaseHistory();
        database.DatabaseName = SyncDatabase.CONTACT;
        database.ClientHistory.NumberAdded = json.optInt("added");
        database.ClientHistory.NumberReplaced = json.optInt("replaced");
        database.ClientHistory.NumberDeleted = json.optInt("deleted");
        database.NumberItemsInSyncTotal = json.optInt("total");
        JSONArray bySource = json.optJSONArray("bySource");
        if (bySource != null && bySource.length() > 0) {
            database.NumberItemsInSyncBySource = new HashMap<SyncAccount, Integer>();
            for (int i = 0; i < bySource.length(); i++) {
                JSONObject source = bySource.optJSONObject(i);
                // Each account is read back with its name as display name, not default and
                // read-write, the same form backup builds.
                database.NumberItemsInSyncBySource.put(new SyncAccount(source.optString("name"), source.optString("name"),
                        source.optString("type"), false, true), source.optInt("count"));
            }
        }
        history.Databases = new SyncHistory.DatabaseHistory[] { database };
        return history;
    }
}
