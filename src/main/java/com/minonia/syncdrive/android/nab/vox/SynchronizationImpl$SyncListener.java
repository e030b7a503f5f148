/*
 * Watches the sync launcher and the user directory for SynchronizationImpl and turns their state
 * callbacks into OperationResult codes that go to synchronizationImpl.handleResult. The
 * constructor registers both observers, and unregisterListeners removes them. When a sync ends
 * with OK or PARTIAL_OK, nothing is reported right away: the shared syncInformations object is
 * rebuilt from history and storage, and onUserState reports it once a storage state arrives.
 * onUserState reports through the overridable handleResult, while onSyncState calls
 * synchronizationImpl.handleResult directly, so a subclass can intercept only the storage path.
 */
package com.minonia.syncdrive.android.nab.vox;

import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.vallevel.api.sync.launcher.SyncException;
import com.vallevel.api.sync.launcher.SyncObserver;
import com.vallevel.api.sync.launcher.SyncRetCode;
import com.vallevel.api.sync.launcher.SyncState;
import com.vallevel.api.sync.launcher.SyncStateKey;
import com.vallevel.api.userdirectory.Storage;
import com.vallevel.api.userdirectory.UserDirectoryException;
import com.vallevel.api.userdirectory.UserDirectoryObserver;
import com.vallevel.api.userdirectory.UserDirectoryRetCode;
import com.vallevel.api.userdirectory.UserState;
import com.vallevel.api.userdirectory.UserStateKey;
import com.minonia.syncdrive.android.nab.api.NabSyncInformations;
import com.minonia.syncdrive.android.nab.api.OperationResult;

import java.util.HashMap;
import java.util.Map;

class SynchronizationImpl$SyncListener extends BSDKAccessImpl$CoreServiceListener implements SyncObserver, UserDirectoryObserver {
	final SynchronizationImpl synchronizationImpl;
	/**
	 * Not read in this class; subclasses use it to count results as they arrive.
	 */
	protected int mResult = 0;

    public SynchronizationImpl$SyncListener(SynchronizationImpl paramSynchronizationImpl) {
    	super(paramSynchronizationImpl);
    	this.synchronizationImpl = paramSynchronizationImpl;
        // Both registrations share one try block, so a SyncException from the launcher skips the
        // user-directory registration. A null service is skipped.
        try {
            this.mResult = 0;
            if (this.synchronizationImpl.sdkAccess.getSyncLauncher() != null) {
                this.synchronizationImpl.sdkAccess.getSyncLauncher().registerSyncObserver(this);
            }
            if (this.synchronizationImpl.sdkAccess.getUserDirectory() != null) {
                this.synchronizationImpl.sdkAccess.getUserDirectory().registerObserver(this);
            }
        } catch (SyncException e) {
        } catch (UserDirectoryException e) {
        }
    }


    @Override
	public void unregisterListeners() {
		// As in the constructor, a SyncException skips the user-directory unregistration.
		try {
			if (this.synchronizationImpl.sdkAccess.getSyncLauncher() != null) {
				this.synchronizationImpl.sdkAccess.getSyncLauncher().unregisterSyncObserver(this);
			}
			if (this.synchronizationImpl.sdkAccess.getUserDirectory() != null) {
				this.synchronizationImpl.sdkAccess.getUserDirectory().unregisterObserver(this);
			}
		} catch (SyncException e) {
		} catch (UserDirectoryException e) {
		}
	}

	@Override
	public void onSyncState(SyncState state, Map<SyncStateKey, Object> params) {
		if (state == SyncState.START_SYNC) {
			// A start is reported only when it fails. An OK status, a missing error code or
			// SYNC_ALREADY_STARTED reports nothing, which leaves the outcome to a later END_SYNC
			// or SUSPENDED state.
			if (params != null && params.containsKey(SyncStateKey.ERROR_CODE)) {
				final SyncRetCode status = (SyncRetCode) params.get(SyncStateKey.ERROR_CODE);
				if (!status.equals(SyncRetCode.OK)) {
					if (status.equals(SyncRetCode.SYNC_ALREADY_STARTED)) {
						// a sync is already running: nothing to report
					} 
					else {
						// The status maps to a code: TRANSFER_MODE_MISMATCH gives 6, INVALID_URL
						// gives 9, ROAMING_NOT_ALLOWED gives 10 and any other failure gives 2.
						OperationResult result = new OperationResult();
						if(status.equals(SyncRetCode.TRANSFER_MODE_MISMATCH)){
							result.setResultCode(6);
						} 
						else if(status.equals(SyncRetCode.INVALID_URL)){
							result.setResultCode(9);
						}
						else if(status.equals(SyncRetCode.ROAMING_NOT_ALLOWED)){
							result.setResultCode(10);
						}
						else{
							result.setResultCode(2);
						}
						this.synchronizationImpl.handleResult(result);
					}
				}
			}
		} else if (state == SyncState.END_SYNC) {
			OperationResult result = null;
			if (params != null && params.containsKey(SyncStateKey.ERROR_CODE)) {
				final SyncRetCode status = (SyncRetCode) params.get(SyncStateKey.ERROR_CODE);
				if (status.equals(SyncRetCode.OK) || status.equals(SyncRetCode.PARTIAL_OK)) {
					try {
						// A fresh object replaces the shared field, so onUserState fills and
						// reports this instance. The method returns without calling handleResult.
						this.synchronizationImpl.syncInformations = new NabSyncInformations();
						this.synchronizationImpl.readSyncInformations(this.synchronizationImpl.syncInformations, true);
						return;
					} catch (NabException e) {
						// If reading the history or storage fails, the result stays null and ends
						// up as code 3 below.
						result = null;
					}
				}
				else if(status.equals(SyncRetCode.SERVER_OVER_QUOTA)){
					// SERVER_OVER_QUOTA gives code 5, and TOKEN_EXPIRED or BAD_AUTHENTICATION
					// gives code 7.
					result = new OperationResult();
					result.setResultCode(5);
				}
				else if (status.equals(SyncRetCode.TOKEN_EXPIRED) || status.equals(SyncRetCode.BAD_AUTHENTICATION)) {
					result = new OperationResult();
					result.setResultCode(7);
				}
			}

			// Code 3 covers missing params, a missing error code, a failed read and every other
			// status.
			if (result == null) {
				result = new OperationResult();
				result.setResultCode(3);
			}
			this.synchronizationImpl.handleResult(result);
		} else if (state == SyncState.SUSPENDED) {
			// A suspended sync always reports code 1.
			OperationResult result = new OperationResult();
			result.setResultCode(1);
			this.synchronizationImpl.handleResult(result);
		}
	}

	/**
	 * The hook subclasses override to count or filter the storage results sent from onUserState.
	 */
	protected void handleResult(OperationResult result) {
		this.synchronizationImpl.handleResult(result);
    }

    @Override
    public void onUserState(UserState state, Map<UserStateKey, Object> params) {
    	// Storage states are ignored until syncInformations exists, which means after
    	// retrieveSyncInformations or a successful END_SYNC.
    	if(this.synchronizationImpl.syncInformations!=null){
    		// Get storage infos
    		if (state == UserState.RETRIEVE_STORAGE) {
    			final OperationResult result = new OperationResult();
    			if (params != null && params.containsKey(UserStateKey.ERROR_CODE)) {
    				final UserDirectoryRetCode error = (UserDirectoryRetCode) params.get(UserStateKey.ERROR_CODE);
    				if (error == UserDirectoryRetCode.NO_ERROR) {
    					OperationResult finalResult = null;
    					// The storage may be null, and applyStorageInformations then leaves the
    					// counts unchanged while code 0 is still reported.
    					final Storage storage = (Storage) params.get(UserStateKey.STORAGE);
    					if(this.synchronizationImpl.syncInformations!=null){
    						final OperationResult storageResult = new OperationResult();
    						storageResult.setResultCode(0);
    						this.synchronizationImpl.applyStorageInformations(
    								this.synchronizationImpl.syncInformations, storage);
    						// Callers read the filled informations from the extras under the
    						// "nab_sync_informations" key.
    						final HashMap<String, Object> resultMap = new HashMap<String, Object>();
    						resultMap.put("nab_sync_informations",
    								this.synchronizationImpl.syncInformations);
    						storageResult.setExtras(resultMap);
    						finalResult = storageResult;
    					}
    					if (finalResult != null) {
    						handleResult(finalResult);
    					}
    					return;
    				}
    				// An authentication error gives code 7, and any other error or a missing error
    				// code gives code 1.
    				if (error == UserDirectoryRetCode.ERROR_AUTHENTICATION) {
    					result.setResultCode(7);
    				} else {
    					result.setResultCode(1);
    				}
    			} else {
    				result.setResultCode(1);
    			}
    			handleResult(result);
    		}
    	}
    	
    }
}
