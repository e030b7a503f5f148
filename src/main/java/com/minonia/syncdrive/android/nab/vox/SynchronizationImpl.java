/*
 * Provides contact synchronization on top of the sync launcher, user directory and contacts import
 * that sdkAccess supplies. Starting a sync or retrieving sync information stores the caller's
 * observer and creates a listener, which registers itself before the launcher or directory is
 * called. The listener's callbacks then deliver OperationResult codes back through handleResult.
 * The syncInformations field is shared: these methods create it, and the listeners fill and report
 * it. The remaining methods read or rewrite launcher settings synchronously, and tryToConnect
 * blocks until the service reports its state or a timeout passes.
 */
package com.minonia.syncdrive.android.nab.vox;

import android.content.Context;

import com.bridato.syncdrive.android.model.nab.NabErrors;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.vallevel.api.ApiInstanceKey;
import com.vallevel.api.ApiLauncherFactory;
import com.vallevel.api.contactsimport.Account;
import com.vallevel.api.contactsimport.ContactsImport;
import com.vallevel.api.sync.launcher.ServiceObserver;
import com.vallevel.api.sync.launcher.ServiceState;
import com.vallevel.api.sync.launcher.ServiceStateKey;
import com.vallevel.api.sync.launcher.SyncAccount;
import com.vallevel.api.sync.launcher.SyncConfigKey;
import com.vallevel.api.sync.launcher.SyncConfigTransferMode;
import com.vallevel.api.sync.launcher.SyncDatabase;
import com.vallevel.api.sync.launcher.SyncDatabaseConfigKey;
import com.vallevel.api.sync.launcher.SyncException;
import com.vallevel.api.sync.launcher.SyncHistory;
import com.vallevel.api.sync.launcher.SyncHistoryList;
import com.vallevel.api.sync.launcher.SyncProfile;
import com.vallevel.api.sync.launcher.SyncRetCode;
import com.vallevel.api.userdirectory.Storage;
import com.vallevel.api.userdirectory.Storage$Data;
import com.vallevel.api.userdirectory.Storage$Type;
import com.vallevel.api.userdirectory.UserDirectoryException;
import com.minonia.syncdrive.android.nab.api.IOperationObserver;
import com.minonia.syncdrive.android.nab.api.ISyncProgressListener;
import com.minonia.syncdrive.android.nab.api.NabAccount;
import com.minonia.syncdrive.android.nab.api.NabSyncInformations;
import com.minonia.syncdrive.android.nab.api.OperationResult;
import com.minonia.syncdrive.android.nab.api.SynchronizationApi;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SynchronizationImpl extends BSDKAccessImpl implements SynchronizationApi, SdkAccess$SdkListener {

	/**
	 * Evaluates to "NabSynchronizationImpl".
	 */
	static final String LOG_TAG = "Nab" + SynchronizationImpl.class.getSimpleName();

    /**
     * Null until retrieveSyncInformations or a successful END_SYNC creates it, and the listeners
     * ignore storage states while it is null.
     */
    NabSyncInformations syncInformations;

    public SynchronizationImpl(Context context, Log log, SdkAccess sdkAccess) {
        super(context, log, sdkAccess);
    }

    @Override
    public OperationResult initiateSyncNow(Map<String, Object> syncParams, ISyncProgressListener progressListener,
            IOperationObserver observer) {

        // Stays null when the sync is launched, because the real outcome reaches the observer
        // asynchronously. Only a failure before or during the launch returns code 3 here.
        OperationResult result = null;
        boolean isSyncFromAlarm = false;
        boolean isSyncManuallyStartConfirmed = false;
        boolean isSyncForceResumeLastSync = false;
        boolean isSyncroForceNewSync = false;
        SyncProfile syncProfile = SyncProfile.SYNC;
        try {
        	// Each flag changes only when its key is present and maps to a non-null Boolean. A
        	// value of another type throws ClassCastException, which the catch below turns into
        	// code 3.
        	if (syncParams != null) {
        		if (syncParams.containsKey("sync-from-alarm")) {
        			Boolean isSyncFromAlarmTmp = (Boolean) syncParams.get("sync-from-alarm");
        			if (isSyncFromAlarmTmp != null) {
        				isSyncFromAlarm = isSyncFromAlarmTmp;
        			}
        		}
        		if(syncParams.containsKey("sync-manual-start-confirmed")){
            		Boolean isSyncManuallyStartConfirmedTmp = (Boolean) syncParams.get("sync-manual-start-confirmed");
            		if(isSyncManuallyStartConfirmedTmp != null){
                		isSyncManuallyStartConfirmed = isSyncManuallyStartConfirmedTmp;
            		}
            	}

        		if(syncParams.containsKey("sync-force-resume-last-sync")){
        			Boolean isSyncForceResumeLastSyncTmp = (Boolean) syncParams.get("sync-force-resume-last-sync");
        			if(isSyncForceResumeLastSyncTmp != null){
        				isSyncForceResumeLastSync = isSyncForceResumeLastSyncTmp;
        			}
        		}

        		if(syncParams.containsKey("sync-force-new-sync")){
        			Boolean isSyncForceNewSyncTmp = (Boolean) syncParams.get("sync-force-new-sync");
        			if(isSyncForceNewSyncTmp != null){
        				isSyncroForceNewSync = isSyncForceNewSyncTmp;
        			}
        		}

        		// The RESTORE profile is chosen only for an explicit true. Otherwise the default
        		// SYNC profile is used.
        		if(syncParams.containsKey("sync-force-restore")){
        			Boolean isSyncForceRestoreTmp = (Boolean) syncParams.get("sync-force-restore");
        			if(isSyncForceRestoreTmp != null && isSyncForceRestoreTmp){
        				syncProfile = SyncProfile.RESTORE;
        			}
        		}

        		if (syncParams.containsKey("sync-headers")) {
        			@SuppressWarnings("unchecked")
        			Map<String, String> headers = (HashMap<String, String>) syncParams.get("sync-headers");
        			// Headers are passed on only when the map is non-empty. A null launcher here
        			// throws, and the catch turns that into code 3.
        			if (headers != null && !headers.isEmpty()){
        				sdkAccess.getSyncLauncher().setHttpHeaders(headers);
        			}
        		}
        	}
            // The observer is stored before the listener is created, and creating the listener
            // registers it. Both happen before startSync so that the start and end states of this
            // sync find them.
            this.observer = observer;
            this.listener = new SynchronizationImpl$SyncListener(this);
            sdkAccess.startSync(syncProfile, isSyncFromAlarm, isSyncManuallyStartConfirmed, isSyncForceResumeLastSync, isSyncroForceNewSync);
        } catch (Exception e) {
            // Clearing the observer keeps later callbacks from reaching a caller who already
            // received code 3.
            this.observer = null;
            result = new OperationResult();
            result.setResultCode(3);
        }

        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.minonia.syncdrive.android.nab.api.SynchronizationApi#cancelOngoingSyncOp()
     */
    @Override
    public void cancelOngoingSyncOp() {
    	try {
			// A null launcher makes this a no-op, and a SyncException is ignored. The outcome
			// arrives through the listener's sync states.
			if(sdkAccess.getSyncLauncher()!=null){
				sdkAccess.getSyncLauncher().stopSync(false);
			}
		} catch (SyncException e) {
		}

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.minonia.syncdrive.android.nab.api.SynchronizationApi#getSyncAccounts()
     */
    @Override
    public List<NabAccount> getSyncAccounts() {
        // Null is returned when the device account list is null or any step throws. Otherwise
        // there is one NabAccount per device account, and each is flagged synced when a launcher
        // sync account has the same name and type.
        List<NabAccount> result = null;
        try {
        	List<SyncAccount> syncAccounts = sdkAccess.getSyncLauncher().getContactSyncAccounts();
            ContactsImport contactImport = (ContactsImport) ApiLauncherFactory.getInstance(ApiInstanceKey.CONTACTS_IMPORT);
            List<Account> accounts = contactImport.getAccounts(2);
            if (accounts != null) {
                result = new ArrayList<NabAccount>(accounts.size());
                for (Account account : accounts) {
                	NabAccount nabAccount = new NabAccount(account.getAccountDisplayName(), account.getAccountName(),
                            account.getAccountType(), account.isDefault(), account.getIsReadWrite(), isAccountSynced(account, syncAccounts));
                    result.add(nabAccount);
                }
                
            }
        } catch (Exception e) {
        }
        return result;
    }

    private static boolean isAccountSynced(Account account, List<SyncAccount> syncAccountList) {
    	// A null or empty sync list, or a null account, means not synced.
    	if(syncAccountList == null || account == null || syncAccountList.isEmpty()){
    		return false;
    	}
    	for(SyncAccount syncAccount : syncAccountList){
    		// An account matches only when both its name and its type are equal, so a shared name
    		// with a different type does not count.
    		if (account.getAccountName().equals(syncAccount.getAccountName()) &&
    				account.getAccountType().equals(syncAccount.getAccountType())) {
    			return true;
    		}
    	}

		return false;
	}

    @Override
    public OperationResult setSyncAccounts(List<NabAccount> accounts, IOperationObserver operationObserver) {
        // A null or empty list changes nothing. Accounts whose isSynced is false are left out of
        // the list sent to the launcher.
        if (accounts != null && !accounts.isEmpty()) {
        	List<SyncAccount> accountList = new ArrayList<SyncAccount>(accounts.size());
            for (NabAccount account : accounts) {
                if (account.isSynced()) {
                	accountList.add(new SyncAccount(account.getDisplayName(), account.getAccountName(), account.getAccountType(), account.isDefault(),
                            account.getIsReadWrite()));
                }
            }
            try {
            	if(sdkAccess.getSyncLauncher()!=null){
            		// The cast holds because accountList was built as an ArrayList above.
            		sdkAccess.getSyncLauncher().setContactSyncAccounts((ArrayList<SyncAccount>) accountList);
            	}
			} catch (SyncException e) {
				
			}
        }

        // Always returns null, and the observer argument is not used.
        return null;
    }

    @Override
    public void retrieveSyncInformations(IOperationObserver operationObserver, boolean readPendingCount) throws NabException {
        // The order matters: the observer and a fresh informations object are set, and the
        // counting listener is registered, before readSyncInformations asks for storage, so the
        // storage answer finds all three.
        this.observer = operationObserver;
        this.syncInformations = new NabSyncInformations();
        this.listener = new SynchronizationImpl$SyncInformationsListener(this);
        readSyncInformations(syncInformations, true);

        // checkPendingCount leads to the GET_PENDING_COUNT state that SyncInformationsListener
        // counts as the second of its two results.
        if(readPendingCount){
        	sdkAccess.checkPendingCount();

        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.minonia.syncdrive.android.nab.api.SynchronizationApi#setNetWork(boolean)
     */
    @Override
    public void setNetWork(boolean wifiOnly) throws NabException {
    	try {
			if(sdkAccess.getSyncLauncher()!=null){
				// The current parameter map is read, the two transfer-mode keys are set to the
				// same mode and the whole map is written back, so other settings keep their
				// values. A null launcher makes this a no-op, and a SyncException becomes a
				// NabException.
				Map<SyncConfigKey, Object> syncConfigKeyMap = sdkAccess.getSyncLauncher().getSyncParameters();
				if (wifiOnly) {
					syncConfigKeyMap.put(SyncConfigKey.SYNC_TRANSFER_MODE, SyncConfigTransferMode.SYNC_TRANSFER_MODE_WIFI);
					syncConfigKeyMap.put(SyncConfigKey.SYNC_TRANSFER_MODE_AUTO, SyncConfigTransferMode.SYNC_TRANSFER_MODE_WIFI);
				}
				else {
					syncConfigKeyMap.put(SyncConfigKey.SYNC_TRANSFER_MODE, SyncConfigTransferMode.SYNC_TRANSFER_MODE_ALL);
					syncConfigKeyMap.put(SyncConfigKey.SYNC_TRANSFER_MODE_AUTO, SyncConfigTransferMode.SYNC_TRANSFER_MODE_ALL);
				}
				sdkAccess.getSyncLauncher().setSyncParameters(syncConfigKeyMap);
			}
		} catch (SyncException e) {
			throw new NabException(e);
		}

    }
    
    @Override
    public void setAllowRoaming(boolean allowRoaming) throws NabException {
    	try {
			if(sdkAccess.getSyncLauncher()!=null){
                // The same read-modify-write of the launcher parameters, touching only the roaming
                // key.
                Map<SyncConfigKey, Object> syncConfigKeyMap = sdkAccess.getSyncLauncher().getSyncParameters();
                syncConfigKeyMap.put(SyncConfigKey.SYNC_WHILE_ROAMING, allowRoaming);
				sdkAccess.getSyncLauncher().setSyncParameters(syncConfigKeyMap);
			}
		} catch (SyncException e) {
			throw new NabException(e);
		}

    }

    @Override
    public void setAutoSync(boolean activate, IOperationObserver observer) throws NabException {
        try {
            if(sdkAccess.getSyncLauncher()!=null){
                Map<SyncDatabaseConfigKey, Object> dataBaseConfig = sdkAccess.getSyncLauncher().getDataBaseConfiguration(SyncDatabase.CONTACT);
                // A missing configuration is replaced by a new map, so only the auto-sync key is
                // registered in that case.
                if (dataBaseConfig == null) {
                    dataBaseConfig = new HashMap<SyncDatabaseConfigKey, Object>();
                }
                dataBaseConfig.put(SyncDatabaseConfigKey.ENABLE_AUTO_SYNC, activate);
                sdkAccess.getSyncLauncher().registerDatabase(SyncDatabase.CONTACT, dataBaseConfig);
            }
        } catch (SyncException e) {
            throw new NabException(e);
        }
    }

    

    @Override
    public boolean isAutoSyncEnabled() throws NabException {
    	try {
    		// A missing launcher or a missing configuration throws NabException with code 101 or
    		// 106. Both are caught below and wrapped again, like any other exception.
    		if(sdkAccess.getSyncLauncher() == null){
    			throw new NabException(101);
    		}
    		Map<SyncDatabaseConfigKey, Object> dataBaseConfig = sdkAccess.getSyncLauncher().getDataBaseConfiguration(SyncDatabase.CONTACT);
    		if (dataBaseConfig == null) {
    			throw new NabException(106);
    		} else {
    			Boolean autoSync = (Boolean) dataBaseConfig.get(SyncDatabaseConfigKey.ENABLE_AUTO_SYNC);
    			// A configuration without the key counts as disabled.
    			return (autoSync != null) ? autoSync : false;
    		}
    	} catch (Exception e) {
    		throw new NabException(e);
    	}
    }

    
    @Override
    public boolean isSyncing() {
    	
    	// Reports false when no launcher is available.
    	return (sdkAccess.getSyncLauncher() != null) ? sdkAccess.getSyncLauncher().isSyncing() : false;
    }

    /**
     * Fills the given informations from the sync history and requests
     * the server storage informations.
     * @throws NabException
     */
    void readSyncInformations(NabSyncInformations result, boolean isProgressListener) throws NabException {
        // Fills result in three steps: the most recent successful history entry, the overall last
        // status and the server storage counts. Any failure, including a null launcher or user
        // directory, becomes a NabException.
        try {
        	SyncHistoryList historyList = sdkAccess.getSyncLauncher().getHistory();

            if (historyList != null) {
            	Iterator<SyncHistory> historiesIt = historyList.getAll();
                boolean lastSyncSuccess = false;
                // stays true only while the successful entry is the most recent one
                boolean isLatestHistory = true;
                SyncHistory syncHistory = null;
                // Stops at the first OK or PARTIAL_OK entry the iterator yields. Example: the
                // entries FAILED then OK set the success time from the second entry, but
                // isLatestHistory is false, so the per-database counts below are skipped.
                while (historyList != null && historiesIt.hasNext()) {
                	syncHistory = historiesIt.next();
                    if (syncHistory.Status == SyncRetCode.OK
                            || syncHistory.Status == SyncRetCode.PARTIAL_OK) {
                        lastSyncSuccess = true;
                        break;
                   }
                    isLatestHistory = false;
                }
                if (lastSyncSuccess) {
                    result.setLastSyncSuccessTime(syncHistory.Date);

                    if (isLatestHistory && syncHistory.Databases != null && syncHistory.Databases.length>0) {
                        for (int i = 0; i < syncHistory.Databases.length; i++) {
                            if (syncHistory.Databases[i].DatabaseName.equals(SyncDatabase.CONTACT)) {
                                // New contacts count both added and replaced items, so 3 added and
                                // 2 replaced gives 5.
                                result.setLastSyncNewContacts(syncHistory.Databases[i].ClientHistory.NumberAdded
                                        + syncHistory.Databases[i].ClientHistory.NumberReplaced);
                                result.setTotalSyncedCount(syncHistory.Databases[i].NumberItemsInSyncTotal);

                                if (syncHistory.Databases[i].NumberItemsInSyncBySource != null && !syncHistory.Databases[i].NumberItemsInSyncBySource.isEmpty()) {
                                	List<NabAccount> accountList = new ArrayList<NabAccount>(syncHistory.Databases[i].NumberItemsInSyncBySource.size());
                                	// Null entries and null accounts are skipped, and each listed
                                	// account is marked synced with its item count.
                                	for (Map.Entry<SyncAccount, Integer> numberSyncedByAcc : syncHistory.Databases[i].NumberItemsInSyncBySource.entrySet()) {
                                		if (numberSyncedByAcc != null) {
                                			SyncAccount syncAcc = numberSyncedByAcc.getKey();
                                			if (syncAcc != null) {
                                				accountList.add(new NabAccount(syncAcc.getAccountDisplayName(), syncAcc.getAccountName(),
                                						syncAcc.getAccountType(), syncAcc.isDefault(), syncAcc.isReadWrite(), true, numberSyncedByAcc.getValue().intValue()));
                                			}
                                		}
                                	}
                                	result.setListNabAccount(accountList);
                                }
                            }
                        }
                    }
                }
                // The status comes from getLast, not from the scan above. OK and PARTIAL_OK count
                // as succeeded, CANCELLED as cancelled and anything else as failed.
                if(historyList.getLast()!=null){
                	NabErrors errorCode;
                	switch (historyList.getLast().Status) {
                	case OK:
                	case PARTIAL_OK:
                		errorCode = NabErrors.CONTACT_SYNC_STATUS_SUCCEEDED;
                		break;
                	case CANCELLED:
                		errorCode = NabErrors.CONTACT_SYNC_STATUS_CANCELLED;
                		break;
                	default:
                		errorCode = NabErrors.CONTACT_SYNC_STATUS_FAILED;
                		break;
                	}
                	result.setLastSyncStatus(errorCode);
                }
            }
            // Storage is requested even when there is no history, and the returned counts are
            // applied at once.
            Storage storage = sdkAccess.getUserDirectory().retrieveStorage(isProgressListener);
            applyStorageInformations(result, storage);
        } catch (UserDirectoryException e) {
            throw new NabException(e);
		} catch (Exception e) {
			throw new NabException(e);
		}
    }

    /**
     * Copies the server contact counts into result. A null storage, a missing data list or a
     * missing type leaves the matching field unchanged.
     */
    void applyStorageInformations(NabSyncInformations result, Storage storage){

        if (storage != null) {
        	Storage$Data contactStorage = null;
        	Storage$Data contactStorageNoAccount = null;
            if (storage._datas != null) {
                for (Storage$Data storageData : storage._datas) {
                    // A later entry of the same type overwrites an earlier one until both types
                    // are found, and then the scan stops.
                    if (storageData._type == Storage$Type.CONTACT) {
                        contactStorage = storageData;
                    }
                    if (storageData._type == Storage$Type.CONTACT_NO_ACCOUNT) {
                        contactStorageNoAccount = storageData;
                    }
                    if (contactStorage != null && contactStorageNoAccount != null) {
                        break;
                    }
                }
            }
            if (contactStorage != null) {
                // The stored number is narrowed to int by the cast.
                result.setTotalServerCount((int) contactStorage._number);
            }
            if (contactStorageNoAccount != null) {
                result.setTotalContactCountToRestore((int) contactStorageNoAccount._number);
            }
        }
    }
    
    @Override
    public boolean tryToConnect() {
    	
    	try {
    		// connected is reset first, so only a CONNECTED notification makes this return true.
    		// The one-element array gives the anonymous observer a flag it can set.
    		connected = false;
    		final boolean[] notified = new boolean[1];
			sdkAccess.getSyncLauncher().registerServiceObserver(new ServiceObserver() {
				
				@Override
				public void onService(ServiceState state, Map<ServiceStateKey, Object> params) {
					if (state == ServiceState.CONNECTED) {
						connected = true;
					}
					else if (state == ServiceState.DISCONNECTED) {
						connected = false;
					}
					// The flag is set under the lock, so a notification that arrives before the
					// wait starts is still seen and the wait is skipped.
					synchronized (lock) {
						notified[0] = true;
                        lock.notifyAll();
                    }
					
				}
			});
			synchronized (lock) {
				// The unconditional break means at most one wait of up to 60 seconds. The method
				// returns after the first notification, the timeout or an early wakeup, whichever
				// comes first.
				while (!notified[0]) {
	                try {
	                    lock.wait(60 * 1000); // 60 seconds timeout
	                } catch (InterruptedException e) {
	                	// An interrupt reports not connected and restores the thread's interrupt
	                	// flag for the caller.
	                	connected = false;
	                	Thread.currentThread().interrupt();
	                	break;
	                }
	                break;
				}
            }
		} catch (Exception e) {
			// Any failure, such as a null launcher, reports not connected.
			connected = false;
		}
    	
    	return connected;
    }

}
