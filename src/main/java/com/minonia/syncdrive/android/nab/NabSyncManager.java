/*
 * Front end for contact synchronization. Each request becomes an action with an extras map and
 * runs as a NabSyncManager$SyncWsgServiceAsyncTask, which reads and updates this object's fields.
 * Before every task start, executeServiceCall registers a raw-contacts observer and the battery
 * listener if they are not yet in place. On low battery, a running sync is cancelled and auto sync
 * turned off, with syncSuspendedBattery and resumeAfterBatteryOk recording what was done. When the
 * battery is OK again, the sync is resumed and auto sync restored from those flags. Listeners are
 * notified in registration order.
 */
package com.minonia.syncdrive.android.nab;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.bridato.syncdrive.android.model.nab.NabResultHandler;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.nab.util.NabActions;
import com.bridato.syncdrive.android.model.util.sync.ContactsSearchCallback;
import com.minonia.syncdrive.android.nab.api.INabSyncCompletionCallback;
import com.minonia.syncdrive.android.nab.api.NabAccount;
import com.minonia.syncdrive.android.nab.api.NabBatteryState;
import com.minonia.syncdrive.android.nab.api.NabExternalBattery;
import com.minonia.syncdrive.android.nab.api.NabSyncInformations;
import com.minonia.util.Log;
import com.torsavio.android.sync.provider.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NabSyncManager
  implements NabBatteryState
{
  final Log log;
  NabManager manager;
  private final Context context;
  static final String TAG = NabSyncManager.class.getSimpleName();
  boolean autoSyncEnabled;
  /**
   * Null until the first service call registers it.
   */
  NabSyncManager$ContactCountContentObserver contactObserver;
  NabSyncInformations syncInformations;
  /**
   * Consecutive code 7 results for sync requests; a success or the end of a streak resets it.
   */
  int tokenExpiredCount = 0;
  /**
   * Consecutive code 9 results for SYNCHRONIZE.
   */
  int invalidUrlCount = 0;
  boolean syncing;
  /**
   * Makes sure the battery listener is added once.
   */
  private volatile boolean batteryListenerAdded = false;
  NabExternalBattery battery;
  /**
   * Set when low battery turned auto sync off, so BATTERY_OK turns it back on.
   */
  boolean resumeAfterBatteryOk = false;
  /**
   * Set when a sync was refused or stopped for low battery; the next synchronize then asks to
   * resume the last sync.
   */
  boolean syncSuspendedBattery = false;
  /**
   * Set by a cancel during a battery suspension; the next synchronize then asks for a new sync and
   * clears it.
   */
  boolean forceNewSync = false;
  private INabParameter parameters;
  private List<NabSyncManager$NabSyncListener> listeners;
  
  public NabSyncManager(Context context, Log log, NabManager manager, NabExternalBattery battery, INabParameter parameters)
  {
    this.context = context;
    this.log = log;
    this.manager = manager;
    this.listeners = new ArrayList();
    this.battery = battery;
    this.parameters = parameters;
  }
  
  public final void addSyncListener(NabSyncManager$NabSyncListener listener)
  {
    // A listener already present is not added twice.
    if (!this.listeners.contains(listener)) {
      this.listeners.add(listener);
    }
  }
  
  public final void removeSyncListener(NabSyncManager$NabSyncListener listener)
  {
    this.listeners.remove(listener);
  }
  
  @Override
  public final void onBatteryLow()
  {
    // Runs when the manager is ready or a sync is recorded as running.
    if ((this.manager.isReady()) || (this.syncing)) {
      executeServiceCall(NabActions.BATTERY_LOW, null, null);
    }
  }
  
  @Override
  public final void onBatteryOk(NabResultHandler handler)
  {
    // The given handler is not passed on; the task runs with none.
    if ((this.manager.isReady()) && ((this.syncSuspendedBattery) || (this.resumeAfterBatteryOk))) {
      executeServiceCall(NabActions.BATTERY_OK, null, null);
    }
  }
  
  private void executeServiceCall(NabActions actions, Map<String, Object> map, NabResultHandler handler)
  {
    if (this.contactObserver == null)
    {
      // If registration throws, the observer is dropped and the next call tries again.
      this.contactObserver = new NabSyncManager$ContactCountContentObserver();
      try
      {
        // With notifyForDescendants false, only changes reported on this exact URI reach the
        // observer.
        this.context.getContentResolver().registerContentObserver(ContactsContract.RawContacts.CONTENT_URI, false, this.contactObserver);
      }
      catch (Exception e)
      {
        this.contactObserver = null;
      }
    }
    if ((this.battery != null) && (!this.batteryListenerAdded))
    {
      this.battery.addListener(this);
      this.batteryListenerAdded = true;
    }
    new NabSyncManager$SyncWsgServiceAsyncTask(this, actions, map, handler).start();
  }
  
  public final void synchronize(Map<String, Object> map, NabResultHandler handler)
  {
    if (map == null) {
      // A null map is replaced; a caller's map gets the flags written into it directly.
      map = new HashMap();
    }
    HashMap headers;
    // Example: battery flag only gives resume true and new false; forceNewSync alone, or both
    // flags, gives resume false and new true.
    if (this.syncSuspendedBattery)
    {
      map.put("sync-force-resume-last-sync", Boolean.valueOf(true));
      map.put("sync-force-new-sync", Boolean.valueOf(false));
    }
    // Checked after the battery flag, so when both are set a new sync wins. forceNewSync is
    // cleared here once it has been applied to this sync.
    if (this.forceNewSync)
    {
      map.put("sync-force-resume-last-sync", Boolean.valueOf(false));
      map.put("sync-force-new-sync", Boolean.valueOf(true));
      this.forceNewSync = false;
    }
    if (this.parameters != null)
    {
      headers = new HashMap();
      // Header names and values both come from parameters; without parameters no sync-headers
      // entry is added.
      headers.put(this.parameters.getPlatformHeader(), this.parameters.getPlatform());
      headers.put(this.parameters.getIdentifierHeader(), this.parameters.getIdentifier());
      map.put("sync-headers", headers);
    }
    // Cleared before the task starts; the SYNCHRONIZE task sets it again if the battery is still
    // low.
    this.syncSuspendedBattery = false;
    executeServiceCall(NabActions.SYNCHRONIZE, map, handler);
  }
  
  public final void cancelSync() throws NabException
  {
    suspendOrCancelSync();
  }
  
  protected final void suspendOrCancelSync()
  {
    // Nothing happens while the manager is not ready.
    if (this.manager.isReady()) {
      // During a battery suspension no CANCEL_SYNC is sent; the next synchronize is marked to
      // start a new sync instead of resuming.
      if (this.syncSuspendedBattery)
      {
        this.forceNewSync = true;
        this.syncSuspendedBattery = false;
      }
      else
      {
        executeServiceCall(NabActions.CANCEL_SYNC, null, null);
      }
    }
  }
  
  public final void getSyncAccount(NabResultHandler handler)
  {
    executeServiceCall(NabActions.GET_SYNC_ACCOUNT, null, handler);
  }
  
  public final void setSyncAccounts(List<NabAccount> accounts)
  {
    HashMap map = new HashMap();
    map.put("nab_accounts", accounts);
    executeServiceCall(NabActions.SET_SYNC_ACCOUNT, map, null);
  }
  
  public final void requestSyncInformations(NabResultHandler handler, boolean full)
  {
    HashMap map = new HashMap();
    map.put("nab_sync_informations_full", Boolean.valueOf(full));
    executeServiceCall(NabActions.GET_SYNC_INFORMATIONS, map, handler);
  }
  
  /**
   * The contact accounts of the last sync informations received, or null before any arrived.
   */
  public final List<NabAccount> getNabAccounts()
  {
    return this.syncInformations == null ? null : this.syncInformations.getListNabAccount();
  }
  
  public final NabSyncInformations getSyncInformations()
  {
    return this.syncInformations;
  }
  
  /**
   * Synchronizes and tells the callback: onComplete on success, onRetry on failure.
   */
  public final void startSync(Map<String, Object> map, final INabSyncCompletionCallback callback)
  {
    synchronize(map, new NabResultHandler()
    {
      @Override
      public void onNabCallSuccess(NabActions actions, Map<String, Object> values)
      {
        callback.onComplete(values);
      }
      
      @Override
      public void onNabCallFail(NabException exception)
      {
        // The failure's exception is not passed on; onRetry always gets null.
        callback.onRetry(null);
      }
    });
  }
  
  public final void updateSyncState(NabProxy proxy)
  {
    try
    {
      // If the second read throws, only autoSyncEnabled has been updated.
      this.autoSyncEnabled = proxy.getSynchronizer().isAutoSyncEnabled();
      this.syncing = proxy.getSynchronizer().isSyncing();
      setSyncing(this.syncing);
      resumeSyncIfRunning();
      return;
    }
    catch (NabException e) {}
  }
  
  public final void resumeSyncIfRunning()
  {
    // Listeners are told only while a sync is recorded as running.
    if (this.syncing) {
      notifySyncListeners();
    }
  }
  
  public final boolean isAutoSyncEnabled()
  {
    return this.autoSyncEnabled;
  }
  
  public final boolean isSyncing()
  {
    return this.syncing;
  }
  
  public final void setAutoSync(boolean enabled, NabResultHandler handler) throws NabException
  {
    HashMap map = new HashMap();
    map.put("nab_auto_sync", Boolean.valueOf(enabled));
    executeServiceCall(NabActions.SET_AUTO_SYNC, map, handler);
    // The local flag changes as soon as the task starts and stays changed even if the task later
    // fails.
    this.autoSyncEnabled = enabled;
  }
  
  public final void setNetwork(boolean onlyWifi, NabResultHandler handler)
  {
    HashMap map = new HashMap();
    map.put("nab_only_wifi", Boolean.valueOf(onlyWifi));
    executeServiceCall(NabActions.SET_NETWORK, map, handler);
  }
  
  public final void setAllowRoaming(boolean allowRoaming, NabResultHandler handler)
  {
    HashMap map = new HashMap();
    map.put("nab_allow_roaming", Boolean.valueOf(allowRoaming));
    executeServiceCall(NabActions.SET_ALLOW_ROAMING, map, handler);
  }
  
  /**
   * Applies the settings table (network, roaming, contacts sync) to the synchronizer, and with
   * syncNow starts a sync.
   */
  public final void applySettings(boolean syncNow, NabResultHandler handler) throws NabException
  {
    ContentResolver resolver = this.context.getContentResolver();
    Integer wifiOnly = Settings.SettingsTable.getIntSetting(resolver, "is.wifi.on");
    Integer roaming = Settings.SettingsTable.getIntSetting(resolver, "is.roaming.allowed");
    Integer contactsSync = Settings.SettingsTable.getIntSetting(resolver, "contacts.sync");
    // A setting counts as on only when stored as 1; a missing row or any other value, such as 0 or
    // 2, means off.
    setNetwork(wifiOnly != null && wifiOnly.intValue() == 1, null);
    setAllowRoaming(roaming != null && roaming.intValue() == 1, null);
    // Three tasks are started here, one per setting, before the optional sync.
    setAutoSync(contactsSync != null && contactsSync.intValue() == 1, null);
    if (syncNow) {
      synchronize(null, handler);
    }
  }
  
  /**
   * Counts the device contacts on a worker thread: their number, then the size of their data.
   */
  public final void countContacts(final ContactsSearchCallback callback, final boolean withSize) throws NabException
  {
    new Thread(new Runnable()
    {
      @Override
      public void run()
      {
        int count = 0;
        long size = 0;
        Cursor cursor = null;
        try
        {
          cursor = NabSyncManager.this.context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
              new String[] { ContactsContract.RawContacts._ID }, ContactsContract.RawContacts.DELETED + "=0", null, null);
          count = cursor != null ? cursor.getCount() : 0;
        }
        catch (Exception e)
        {
          // no permission or no provider: nothing to count
        }
        finally
        {
          if (cursor != null) {
            cursor.close();
          }
        }
        if (withSize) {
          // the size is that of the contacts' data, in bytes
          Cursor data = null;
          try
          {
            data = NabSyncManager.this.context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[] { ContactsContract.Data.DATA1 }, null, null, null);
            while (data != null && data.moveToNext()) {
              // Each non-null DATA1 value adds its String length; for example, rows "Ann" and null
              // add 3.
              size += data.isNull(0) ? 0 : data.getString(0).length();
            }
          }
          catch (Exception e)
          {
            // nothing to measure
          }
          finally
          {
            if (data != null) {
              data.close();
            }
          }
          // Both callbacks run on the worker thread; the size callback, only with withSize, comes
          // before the count callback.
          callback.contactSizeCallback(size);
        }
        callback.contactCountCallback(count);
      }
    }, "NabCountContacts").start();
  }
  
  public final void setSyncing(boolean syncing)
  {
    if (this.syncing != syncing)
    {
      this.syncing = syncing;
    }
  }
  
  final void notifySyncListeners()
  {
    // The ArrayList is iterated directly, so a listener must not add or remove listeners inside
    // onNabSyncEvent.
    for (NabSyncManager$NabSyncListener listener : this.listeners) {
      listener.onNabSyncEvent();
    }
  }
}
