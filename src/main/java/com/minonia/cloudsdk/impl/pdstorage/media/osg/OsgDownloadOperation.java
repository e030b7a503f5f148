/*
 * Runs a pausable OSG download of one file key to a local file. `execute` either rebuilds the
 * transfer from the bytes saved by `pause` (state PAUSED) or starts a fresh one, runs it through
 * `runLccOperation`, and then reports failure or pause to one callback. The callbacks are checked
 * in the order resume, transfer, stream, and the one used is cleared. `pause` cancels the running
 * transfer and snapshots it into `_pausedOperation`, which the next `execute` consumes.
 * `writeObject`/`readObject` persist the key and local path after the superclass state, while the
 * transfer object itself is transient and recreated on each `execute`.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.osg;

import com.bridato.lcc.LCCResponse;
import com.minonia.cloudsdk.api.CloudSDKException.ErrorCode;
import com.minonia.cloudsdk.api.EPDOperationState;
import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageManager.IPDStreamCallback;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileStorageManager.IPDStorageContentCallback;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFileKey;
import com.minonia.cloudsdk.impl.pdstorage.media.osg.operations.DownloadOperation;
import com.minonia.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * Operation to download a file from OSG.
 */
public class OsgDownloadOperation extends OsgTransferOperation {

	private static final long serialVersionUID = 0L;

	private PDFileKey _key;
	private String _localFilePath;
	private final String TAG = OsgDownloadOperation.class
			.getSimpleName();
	
	/**
	 * Transient and assigned only in `execute`. `pause` and `doCancel` dereference it, so they
	 * need `execute` to have run first in this instance.
	 */
	transient DownloadOperation downloadOperation;
	
	public OsgDownloadOperation(Log log,
			OsgPDStorageController.OsgOperationManager operationManager,
			String operationId, PDFileKey key,
			IPDStorageContentCallback streamCallback,
			IPDStreamCallback<IPDFileKey> transferCallback,
			IAccessInfo accessInfo) {
		super(log, operationManager, operationId, key.getPath(), "OSG-Download", accessInfo, null, streamCallback, transferCallback);
		_key = key;
	}

	@Override
	protected void writeObject(java.io.ObjectOutputStream out)
			throws IOException {
		super.writeObject(out);
		// Written after the superclass state and in the same order that `readObject` reads them
		// back.
		out.writeObject(_key);
		out.writeObject(_localFilePath);
	}

	@Override
	protected void readObject(java.io.ObjectInputStream in)
			throws IOException, ClassNotFoundException {
		super.readObject(in);
		_key = (PDFileKey) in.readObject();
		_localFilePath = (String) in.readObject();
	}

	@Override
	public void resetCallback() {
		// Clears the transfer and stream callbacks so that a restored operation reports only
		// through the resume callback that `resumeOperation` sets next.
		_transferCallback = null;
		_streamCallback = null;
	}
	
	@Override
	public boolean execute() {
		try {
        if (_localFilePath == null)
        {
            // The path is chosen once and then serialized, so a resumed download keeps writing to
            // the same file.
            _localFilePath = _operationManager.getServerPath(UUID.randomUUID().toString());
        }
        _perfMeter.start();
        com.bridato.lcc.ctsp.performance.IOperation.Callback lccCallback = new com.bridato.lcc.ctsp.performance.IOperation.Callback(_key,_localFilePath);
        // A paused operation is rebuilt from the bytes stored by `pause` instead of starting over.
        if(_state == EPDOperationState.PAUSED)
        {
        	try
        	{
        		downloadOperation = ((OsgPDStorageController.OsgOperationManager)_operationManager).osgPDStorageController.operationFactory.resumeDownloadOperation(_pausedOperation, getAtpAdditionalHttpParams(), lccCallback);
	        }catch (IOException e) {
	        	throw new PDStorageManagerException(e);
	        }
        }
        else
        {
            // A fresh start deletes any file left at the path so the new download does not mix
            // with old data.
            if (_localFilePath != null)
            {
                File tempFile = new File(_localFilePath);
                if(tempFile.exists())
                {
                    tempFile.delete();
                }
            }
            // The final flag is true only when a stream callback exists. A plain `download` call
            // passes its content callback here, so it takes the true branch.
            if(_streamCallback != null)
            {
            	downloadOperation = ((OsgPDStorageController.OsgOperationManager)_operationManager).osgPDStorageController.operationFactory.createDownloadOperation(_key.getContentToken(), _localFilePath, getAtpAdditionalHttpParams(), lccCallback,true);
            }
            else
            {
            	downloadOperation = ((OsgPDStorageController.OsgOperationManager)_operationManager).osgPDStorageController.operationFactory.createDownloadOperation(_key.getContentToken(), _localFilePath, getAtpAdditionalHttpParams(), lccCallback, false);
            }
        }        
        downloadOperation.setPerformanceMeter(_perfMeter);
        // The state must be ONGOING before the run, so that a concurrent `pause` flipping it to
        // PAUSED can be told apart afterwards.
        _state = EPDOperationState.ONGOING;
        LCCResponse lccResponse = null;
        try
        {
             lccResponse = this.runLccOperation(lccCallback, downloadOperation, _localFilePath, true, false);
            if(lccResponse == null)
            {
                // A null response is turned into an `ERR_IO` failure, which the catch below
                // reports like any other error.
                throw new PDStorageManagerException(ErrorCode.ERR_IO, "Error downloading a file content." );
            }
        } catch (Exception e)
        { 
        	PDStorageManagerException exception = createStorageException(e);
            // An error is reported only while the state is still ONGOING. A failure caused by
            // `pause` cancelling the transfer sees PAUSED, so it is swallowed here and reported as
            // a pause below.
            if (_state == EPDOperationState.ONGOING)
            {
                if(_resumeCallback != null)
                {
                    _resumeCallback.onError(_operationId, _pdPreviousOperation, _key,exception);
                    _resumeCallback = null;
                }
                else if (_transferCallback != null)
                {
                    _transferCallback.onError(_operationId, _key, exception);
                    _transferCallback = null;
                }
                else if(_streamCallback != null)
                {
                	_streamCallback.onError(_operationId, _key,exception);
                    _streamCallback = null;
                }
                else
                {
                    // With no callback to receive the error, it propagates to the caller of
                    // `execute`.
                    throw exception;
                }
            }
        }
        // A pause is delivered as an `onError` carrying `OPERATION_PAUSED`, to the first callback
        // set in the same priority order.
        if (_state == EPDOperationState.PAUSED)
        {
            if(_resumeCallback != null)
            {
                _resumeCallback.onError(_operationId, _pdPreviousOperation, _key, new PDStorageManagerException(ErrorCode.OPERATION_PAUSED));
                _resumeCallback = null;
            }
            else if (_transferCallback != null)
            {
                _transferCallback.onError(_operationId, _key, new PDStorageManagerException(ErrorCode.OPERATION_PAUSED));
                _transferCallback = null;
            }
            else if(_streamCallback != null)
            {
            	_streamCallback.onError(_operationId, _key, new PDStorageManagerException(ErrorCode.OPERATION_PAUSED));
            	_streamCallback = null; 
            }
        }
        else
        {
            // TERMINATED is set after both success and a reported failure.
            _state = EPDOperationState.TERMINATED;
        }
        
        // A paused or failed run returns false.
        return lccResponse != null;
		} catch (Throwable t) {
			// Rethrows checked and unchecked throwables unchanged, because `execute` declares no
			// checked exceptions.
			throw sneakyThrow(t);
		}
	}
	
	@Override
    protected IPDFileKey doCancel()
    {
    	// Cancels the transfer and deletes the partial file, then returns the key of the download
    	// that was cancelled.
    	downloadOperation.cancel();
        File tempFile = new File(_localFilePath);
    	if(tempFile.exists())
    	{
    		tempFile.delete();
    	}
        return _key;
    }
    
	@Override
	public void pause(ErrorCode reason, boolean isMandatoryPause) throws IOException
	{
		// The state is set before cancelling, so the `execute` still running sees PAUSED when the
		// cancelled transfer returns.
		_state = EPDOperationState.PAUSED;
        
		// Only `ERR_IO_RETRY` marks the operation for retry. Other reasons pause it without
		// setting `_mustRetry`.
		if(reason == ErrorCode.ERR_IO_RETRY)
		{
			_mustRetry = true;
		}
		
		downloadOperation.cancel();
		// The serialized transfer state taken after cancel is what `resumeDownloadOperation` uses
		// on the next `execute`.
		_pausedOperation = downloadOperation.toBytes();
    }

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to `T` is erased, so the original throwable is thrown as-is. The
		// `RuntimeException` return type only lets callers write `throw sneakyThrow(t)`.
		throw (T) thrown;
	}
}
