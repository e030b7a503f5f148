/*
 * Drives OSG uploads and downloads for the storage layer. The `start*` methods create an OSG
 * operation and register it in `pausableOperations` under the operation id. The `finish*` methods
 * run it, copy a PAUSED state onto the caller's operation, and remove the entry in a `finally`
 * block so it is dropped even when execution throws. `resumeOperation` takes a restored paused
 * transfer, moves its map entry from the old id to the new one, and rebinds its log, manager, id
 * and callbacks. `resumeTransfer` then runs it. Operations reach the shared `OSGOperationFactory`
 * through `OsgOperationManager`, which also names the store for paused transfers.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.osg;

import com.bridato.syncdrive.android.model.osg.OsgConfiguration;
import android.content.Context;

import com.bridato.lcc.platform.android.AndroidPlatformFactory;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.EPDOperationState;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.api.IPDOperation;
import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageManager;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageManager.IPDStorageCallback;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageManager.IPDStorageResumeCallback;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageManager.IPDStreamCallback;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileStorageManager.IPDStorageContentCallback;
import com.minonia.cloudsdk.impl.IPausedData;
import com.minonia.cloudsdk.impl.api.CloudSDKShareObjectImpl;
import com.minonia.cloudsdk.impl.api.ICloudSDKShareObject;
import com.minonia.cloudsdk.impl.authentication.atp.IAuthenticationManagerEx;
import com.minonia.cloudsdk.impl.pdstorage.media.BPDPausableOperation;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFileCreateOption;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFileItem;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFileKey;
import com.minonia.cloudsdk.impl.pdstorage.media.ServiceUnavailableHandler;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvPDStorageController;
import com.minonia.cloudsdk.impl.pdstorage.media.osg.operations.OSGOperationFactory;
import com.minonia.android.transport.http.HttpRequestHelper;

/**
 * {@link DvPDStorageController} implementation for OSG.
 */
public class OsgPDStorageController extends DvPDStorageController
{
    final HttpRequestHelper httpRequestHelper;
    /**
     * Built once in the constructor and used by every operation, through its manager, to create or
     * resume transfers.
     */
    final OSGOperationFactory operationFactory;
    
    /** Name of the store the paused OSG transfers are kept in. */
    final String getDatabaseName() {
        return "osg_transfers";
    }

    @Override
    protected final DvPDStorageController.OperationManager createOperationManager(){
    	// Each call builds a new manager tied to this controller, and each operation gets its own
    	// manager.
    	return new OsgPDStorageController.OsgOperationManager(this);
    }

    public OsgPDStorageController(Context context)
    {
        super(context);
        ICloudSDKShareObject shareObject = CloudSDKShareObjectImpl.getInstance();
        OsgConfiguration config = new OsgConfiguration(apiConfig, log, shareObject.getClient());
        // The factory wraps the Android platform together with the API config, log and shared
        // client.
        operationFactory = new OSGOperationFactory(new OsgPlatform(AndroidPlatformFactory.createPlatform(context, config), apiConfig, log, shareObject.getClient()), config, null, null);
        httpRequestHelper = shareObject.getHttpRequestHelper();
    }

    @Override
    public final BPDPausableOperation startChunkUpload(IPDOperation pdOperation, PDFileItem pdFileItem, String chunkToken, PDFileCreateOption pdFileCreateOption, 
    		IPDStorageCallback<IPDFileKey, IPDFileItem> callback, IAccessInfo accessInfo, ServiceUnavailableHandler unavailableHandler) { 
      // Only the key, hidden flag, creation date and MIME type are carried into the item given to
      // the upload.
      PDFileItem newPDFileItem = new PDFileItem(pdFileItem.getKey());
      newPDFileItem.setHidden(pdFileItem.isHidden());
      newPDFileItem.setCreationDate(pdFileItem.getCreationDate());
      newPDFileItem.setMimeType(pdFileItem.getMimeType());
      BPDPausableOperation bpdPausableOperation = new OsgUploadOperation(log, new OsgPDStorageController.OsgOperationManager(this), pdOperation.getId(), newPDFileItem, //pdItem
                  chunkToken , pdFileCreateOption, callback, accessInfo, unavailableHandler);
      // Every access to `pausableOperations` here is synchronized on the map itself.
      synchronized (pausableOperations) {
        pausableOperations.put(pdOperation.getId(), bpdPausableOperation);
      } 
      return bpdPausableOperation;
    }
    
    @Override
    public final PDFileItem finishChunkUpload(IPDOperation operation, PDFileItem pdFileItem, BPDPausableOperation pausableOperation, IAccessInfo accessInfo) throws PDStorageManagerException
    {
        boolean completed = false;
        PDFileItem pdItem = null;
        try
        {
        	completed = pausableOperation.execute();
        	// Read even when `execute` returns false, but it is returned only on completion.
        	pdItem = ((OsgUploadOperation)pausableOperation)._pdItem;
        }
        finally
        {
        	// Removal runs in `finally`, so a failed upload does not leave a stale entry.
        	synchronized (pausableOperations) {
        		pausableOperations.remove(operation.getId());
        	}
        }

        // A pause is copied to the caller's operation so that it can be resumed later.
        if(pausableOperation.getState() == EPDOperationState.PAUSED)
        {
        	operation.setState(EPDOperationState.PAUSED);
        }

        // A paused or failed upload gives null instead of an item.
        if(completed == false)
        {
        	return null;
        }
        return pdItem;
    }
    
    @Override
    public final BPDPausableOperation startDownload(IPDOperation operation, PDFileKey pdFileKey, IPDStorageContentCallback callback, IPDStreamCallback<IPDFileKey> streamCallback, IAccessInfo accsObb)
    {
    	// The access info given to the operation comes from the authentication manager, not from
    	// the `accsObb` parameter.
    	IAccessInfo atpToken = ((IAuthenticationManagerEx) CloudSDK.getInstance().getAuthenticationManager()).getAccessInfo("1");

    	// The content callback becomes the operation's stream callback, and `streamCallback`
    	// becomes its transfer callback.
    	BPDPausableOperation bpdPausableOperation = new OsgDownloadOperation(log, new OsgPDStorageController.OsgOperationManager(this), operation.getId(), pdFileKey, callback, streamCallback, atpToken);
        synchronized (pausableOperations) {
        	pausableOperations.put(operation.getId(), bpdPausableOperation);
        }
        return bpdPausableOperation;
    }

    @Override
    public final PDFileItem finishDownload(IPDOperation operation, PDFileKey pdFileKey, BPDPausableOperation pausableOperation, IPDStorageContentCallback pdCallback, IAccessInfo accsObb)
    throws PDStorageManagerException
    {
    	try
    	{
    	// A missing or non-OSG operation is not run, but its map entry is still removed.
    	if(pausableOperation != null && pausableOperation instanceof OsgTransferOperation)
    	{
        	OsgTransferOperation osgTransferOperation = (OsgTransferOperation)pausableOperation;
        	osgTransferOperation.execute();
            if(osgTransferOperation.getState() == EPDOperationState.PAUSED)
            {
            	operation.setState(EPDOperationState.PAUSED);
            }
        }
    	}
    	finally
    	{
    		synchronized (pausableOperations) {
    			pausableOperations.remove(operation.getId());
    		}
    	}
		// Returns null in every path: the result of `execute` is not passed on here.
		return null;
    }
    
    @Override
    public final PDFileItem download(IPDOperation operation, PDFileKey pdFileKey, IPDStorageContentCallback pdCallback, IPDStreamCallback<IPDFileKey> streamCallback, IAccessInfo accsObb) throws PDStorageManagerException {    	
    	// Null is passed as the stream callback, so the operation has no transfer callback. Errors
    	// and pauses then go to `pdCallback`, and the download is created with the stream flag
    	// true.
    	BPDPausableOperation pausableOperation = startDownload(operation, pdFileKey, pdCallback, null, accsObb);
    	if(pausableOperation != null)
    	{
    		return finishDownload(operation, pdFileKey, pausableOperation, pdCallback, accsObb);
    	}
    	else
    	{
    		return null;
    	}
    }
    
    @Override
    public final <K extends IPDKey, T extends IPDItem<K>> BPDPausableOperation resumeOperation(IPDOperation operation, IPDOperation pdOperation, IPausedData pausedData, IPDStorageResumeCallback<K,T> callback, IPDStorageCallback<K,T> storageCallback,  IAccessInfo accessInfo)
    {
    	// Only a restored `OsgTransferOperation` with a known previous operation can be resumed.
    	// In any other case, null is returned and the map is left unchanged.
    	if (pausedData != null && pausedData instanceof OsgTransferOperation && pdOperation != null) {
    		OsgTransferOperation transferOperation = (OsgTransferOperation)pausedData;
    		synchronized(pausableOperations)
            {
            	// The paused entry is moved from the previous operation id to the new one, so
            	// later `finish`/`resumeTransfer` calls find it under the new id.
            	pausableOperations.remove(pdOperation.getId());
            	pausableOperations.put(operation.getId(), transferOperation);
            }
    		transferOperation.mLog = log;
    		transferOperation._pdPreviousOperation = pdOperation;
    		// The manager is rebuilt so that the operation reaches this controller's factory
    		// again.
    		transferOperation._operationManager = createOperationManager();
    		transferOperation._operationId = operation.getId();
    		// Stale callbacks are cleared before the new ones are set. Error and pause reports
    		// then go first to the resume callback.
    		transferOperation.resetCallback();
    		transferOperation._resumeCallback = (IPDStorageManager.IPDStorageResumeCallback<IPDFileKey,IPDFileItem>) callback;
    		transferOperation._storageCallback = (IPDStorageManager.IPDStorageCallback<IPDFileKey,IPDFileItem>) storageCallback;
    		return transferOperation;
    	} else {
        	Object[] data = new Object[]{operation.getId()};
    		return null;    		
    	}
    }
    
    @Override
    public final void resumeTransfer(IPDOperation operation, BPDPausableOperation pausableOperation)
    {
    	Object[] data = null;
    	OsgTransferOperation transferOperation = null;
    	// Anything other than an OSG transfer returns at once, without running or removing
    	// anything.
    	if (pausableOperation != null && pausableOperation instanceof OsgTransferOperation) {
    		transferOperation = (OsgTransferOperation)pausableOperation;
    	} else {
    		data = new Object[]{operation.getId()};
    		return;
    	}
    	
    	try 
    	{
    		// A pause during the resumed run is copied to the caller's operation below.
    		transferOperation.resume();
            if(transferOperation.getState() == EPDOperationState.PAUSED)
            {
            	operation.setState(EPDOperationState.PAUSED);
            }
    	}
    	catch (PDStorageManagerException e)
    	{
    		// Not propagated; the operation is still removed below.
    	}
    	finally
    	{
    		// The entry is removed whether the resumed run completes, pauses or fails.
    		synchronized (pausableOperations) {
        		pausableOperations.remove(operation.getId());
        	}	
    	}
    }


    /**
     * Gives OSG operations access to the controller and its `operationFactory` through the
     * `osgPDStorageController` field.
     */
    final static class OsgOperationManager extends DvPDStorageController.OperationManager
    {
        final OsgPDStorageController osgPDStorageController;
        public OsgOperationManager(OsgPDStorageController osgPDStorageController)
        {
            // The qualified `super()` call binds the inherited inner class to this controller as
            // its enclosing instance.
            osgPDStorageController.super();
            this.osgPDStorageController = osgPDStorageController;
        }

		@Override
		protected String getDatabaseName() {
			// Delegates to the controller so that the controller and its managers use the same
			// store name.
			return osgPDStorageController.getDatabaseName();
		}

		@Override
		protected String getDatabasePassword() {
			return "DATABASE_PASSWORD_PLACEHOLDER";
		}

    }

}
