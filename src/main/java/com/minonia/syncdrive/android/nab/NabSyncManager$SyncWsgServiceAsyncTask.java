/*
 * Runs one sync action for NabSyncManager on the proxy's synchronizer and turns its outcome into
 * handler calls. runServiceCall builds most results itself. SYNCHRONIZE, SET_SYNC_ACCOUNT,
 * GET_SYNC_INFORMATIONS and SET_AUTO_SYNC also hand this task to the synchronizer as the callback.
 * The task reads and writes the manager's fields directly: syncing, autoSyncEnabled, the battery
 * flags, forceNewSync and the token and URL retry counters. onEnd answers codes 7 and 9 by logging
 * in again, at most three times each, and finish is called at its end.
 */
package com.minonia.syncdrive.android.nab;

import com.bridato.syncdrive.android.model.nab.NabResultHandler;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.nab.util.NabActions;
import com.minonia.syncdrive.android.nab.api.NabAccount;
import com.minonia.syncdrive.android.nab.api.NabSyncInformations;
import com.minonia.syncdrive.android.nab.api.OperationResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NabSyncManager$SyncWsgServiceAsyncTask
  extends WsgServiceAsyncTask
{
  final NabSyncManager syncManager;
  
  public NabSyncManager$SyncWsgServiceAsyncTask(NabSyncManager manager, NabActions actions, Map map, NabResultHandler handler)
  {
    super(manager.log, actions, map, handler, manager.manager);
    this.syncManager = manager;
  }
  
  @Override
  protected final OperationResult runServiceCall()
  {
    // A non-null result from checkPreconditions skips the action entirely.
    OperationResult result = checkPreconditions();
    if (result == null)
    {
      try
      {
        switch (this.action)
        {
        case SYNCHRONIZE:
          // battery too low: the sync is suspended until the battery is ok again
          if ((this.syncManager.battery != null) && (!this.syncManager.battery.isOk()))
          {
            result = new OperationResult();
            // Code 8 reports the refusal; the flag makes the next synchronize ask to resume the
            // last sync.
            result.setResultCode(8);
            this.syncManager.syncSuspendedBattery = true;
            break;
          }
          // setSyncing is reached only if initiateSyncNow returns without throwing, whatever code
          // its result holds.
          result = this.proxy.getSynchronizer().initiateSyncNow(this.extras, null, this);
          this.syncManager.setSyncing(true);
          break;
        case CANCEL_SYNC:
          // A fresh OperationResult is returned at once, without waiting for the cancel to
          // complete.
          this.proxy.getSynchronizer().cancelOngoingSyncOp();
          result = new OperationResult();
          break;
        case GET_SYNC_ACCOUNT:
        {
          List<NabAccount> syncAccounts = this.proxy.getSynchronizer().getSyncAccounts();
          // A null list leaves result null, so onEnd notifies nobody.
          if (syncAccounts != null)
          {
            Map<String, Object> map = new HashMap<>();
            map.put("nab_accounts", syncAccounts);
            result = new OperationResult();
            result.setExtras(map);
          }
          break;
        }
        case SET_SYNC_ACCOUNT:
          this.proxy.getSynchronizer().setSyncAccounts((List) this.extras.get("nab_accounts"), this);
          result = new OperationResult();
          break;
        case GET_SYNC_INFORMATIONS:
        {
          // contacts changed since the last request: ask the synchronizer again
          if ((!this.syncManager.syncing) && (this.syncManager.contactObserver.hasChanged()))
          {
            // The observer is reset before the request, so changes made during it count toward the
            // next check.
            this.syncManager.contactObserver.reset();
            this.proxy.getSynchronizer().retrieveSyncInformations(this, (Boolean) this.extras.get("nab_sync_informations_full"));
            // requestSyncInformations always stores this flag. A non-full request answers at once
            // with the cached informations, while a full one leaves result null and answers
            // through the callback.
            if (!(Boolean) this.extras.get("nab_sync_informations_full"))
            {
              HashMap map = new HashMap();
              map.put("nab_sync_informations", this.syncManager.syncInformations);
              result = new OperationResult();
              result.setExtras(map);
            }
            break;
          }
          HashMap map = new HashMap();
          map.put("nab_sync_informations", this.syncManager.syncInformations);
          result = new OperationResult();
          result.setExtras(map);
          break;
        }
        case SET_AUTO_SYNC:
          this.proxy.getSynchronizer().setAutoSync((Boolean) this.extras.get("nab_auto_sync"), this);
          result = new OperationResult();
          break;
        case SET_NETWORK:
          this.proxy.getSynchronizer().setNetWork((Boolean) this.extras.get("nab_only_wifi"));
          result = new OperationResult();
          break;
        case SET_ALLOW_ROAMING:
          this.proxy.getSynchronizer().setAllowRoaming((Boolean) this.extras.get("nab_allow_roaming"));
          result = new OperationResult();
          break;
        case BATTERY_LOW:
          // Current state is read from the synchronizer first, so the decisions below use fresh
          // values.
          this.syncManager.autoSyncEnabled = this.proxy.getSynchronizer().isAutoSyncEnabled();
          this.syncManager.syncing = this.proxy.getSynchronizer().isSyncing();
          if (this.syncManager.syncing)
          {
            // This runs before the flag is set, so unless a suspension was already recorded it
            // sends CANCEL_SYNC rather than marking a forced new sync.
            this.syncManager.suspendOrCancelSync();
            this.syncManager.syncSuspendedBattery = true;
          }
          this.syncManager.resumeAfterBatteryOk = false;
          if (this.syncManager.autoSyncEnabled)
          {
            // Auto sync is turned off and remembered, so BATTERY_OK can turn it back on.
            this.syncManager.resumeAfterBatteryOk = true;
            this.syncManager.setAutoSync(false, null);
          }
          result = new OperationResult();
          break;
        case BATTERY_OK:
          this.syncManager.autoSyncEnabled = this.proxy.getSynchronizer().isAutoSyncEnabled();
          this.syncManager.syncing = this.proxy.getSynchronizer().isSyncing();
          // The flag is still true when synchronize runs, so its map asks to resume the last sync,
          // and synchronize then clears the flag; the current handler receives the outcome.
          if ((this.syncManager.syncSuspendedBattery) && (!this.syncManager.syncing))
          {
            this.syncManager.forceNewSync = false;
            this.syncManager.setSyncing(true);
            this.syncManager.synchronize(null, getHandler());
            this.syncManager.notifySyncListeners();
          }
          // Cleared even when no sync was resumed.
          this.syncManager.syncSuspendedBattery = false;
          if ((this.syncManager.resumeAfterBatteryOk) && (!this.syncManager.autoSyncEnabled))
          {
            this.syncManager.resumeAfterBatteryOk = false;
            this.syncManager.setAutoSync(true, null);
          }
          result = new OperationResult();
          break;
        default:
          break;
        }
      }
      catch (NabException e)
      {
        // A NabException becomes code 3 and keeps any result already built.
        if (result == null) {
          result = new OperationResult();
        }
        result.setResultCode(3);
      }
    }
    return result;
  }
  
  @Override
  public void onEnd(OperationResult result)
  {
    // Without a handler nothing below runs: no setSyncing(false), no counter changes, no
    // syncInformations update and no retry.
    if (hasHandler())
    {
      try
      {
        switch (this.action)
        {
        case SYNCHRONIZE:
          if (result != null)
          {
            // Syncing is marked as ended for any code.
            this.syncManager.setSyncing(false);
            if (result.getResultCode() == 0)
            {
              if (result.getExtras() != null)
              {
                this.syncManager.contactObserver.reset();
                this.syncManager.syncInformations = ((NabSyncInformations) result.getExtras().get("nab_sync_informations"));
              }
              notifySuccess(this.action, result.getExtras());
              // Success resets both retry counters and refreshes the remote activity.
              this.syncManager.tokenExpiredCount = 0;
              this.syncManager.invalidUrlCount = 0;
              this.syncManager.manager.getRemoteAccess().refreshActivity();
              break;
            }
            // token expired or invalid url: log in again and retry, at most 3 times
            if (result.getResultCode() == 7)
            {
              // Example: counts 1 to 3 log in again with the same handler; a fourth code 7 falls
              // through, resets both counters and fails with code 7.
              this.syncManager.tokenExpiredCount = (1 + this.syncManager.tokenExpiredCount);
              if (this.syncManager.tokenExpiredCount <= 3)
              {
                this.syncManager.manager.loginAsync(this.extras, getHandler(), true);
                break;
              }
            }
            else if (result.getResultCode() == 9)
            {
              this.syncManager.invalidUrlCount = (1 + this.syncManager.invalidUrlCount);
              if (this.syncManager.invalidUrlCount <= 3)
              {
                this.syncManager.manager.loginAsync(this.extras, getHandler(), true);
                break;
              }
            }
            else if ((result.getResultCode() == 2) && (this.syncManager.syncSuspendedBattery))
            {
              // Code 2 while a battery suspension is recorded is reported as 8, the same code the
              // SYNCHRONIZE action uses when the battery is low.
              result.setResultCode(8);
            }
            this.syncManager.tokenExpiredCount = 0;
            this.syncManager.invalidUrlCount = 0;
            notifyFailure(new NabException(result.getResultCode()));
          }
          break;
        case GET_SYNC_INFORMATIONS:
          if (result != null)
          {
            if (result.getResultCode() == 0)
            {
              if (result.getExtras() != null)
              {
                this.syncManager.contactObserver.reset();
                this.syncManager.syncInformations = ((NabSyncInformations) result.getExtras().get("nab_sync_informations"));
              }
              // Only tokenExpiredCount is reset here; invalidUrlCount is left as it is.
              notifySuccess(this.action, result.getExtras());
              this.syncManager.tokenExpiredCount = 0;
              break;
            }
            if (result.getResultCode() == 7)
            {
              this.syncManager.tokenExpiredCount = (1 + this.syncManager.tokenExpiredCount);
              if (this.syncManager.tokenExpiredCount <= 3)
              {
                // log in again and answer with the last known informations meanwhile
                this.syncManager.manager.loginAsync(this.extras, getHandler(), false);
                // The map stays empty when no informations have been received yet.
                HashMap map = new HashMap();
                if (this.syncManager.syncInformations != null) {
                  map.put("nab_sync_informations", this.syncManager.syncInformations);
                }
                result.setExtras(map);
                notifySuccess(this.action, result.getExtras());
                break;
              }
            }
            // Other codes, and a fourth code 7 in a row, end the streak and fail.
            this.syncManager.tokenExpiredCount = 0;
            notifyFailure(new NabException(result.getResultCode()));
          }
          break;
        default: 
          if (result != null)
          {
            if (result.getResultCode() == 0)
            {
              notifySuccess(this.action, result.getExtras());
              break;
            }
            // Any other action fails with the result's own code; a null result notifies nobody.
            notifyFailure(new NabException(result.getResultCode()));
          }
          break;
        }
      }
      catch (Exception e)
      {
        // ignored
      }
    }
    // finish runs whether or not a handler exists.
    finish();
  }
}
