/*
 * Uploads one PDFileItem's local file as an OSG content in a single blocking step, through the
 * upload factory reached from its OsgOperationManager. execute marks the operation ONGOING and
 * reports onStart. On success it writes the returned content token and size into the item, marks
 * it TERMINATED and reports onEnd. On failure it reports onError and returns false.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.osg;

import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.EPDOperationState;
import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageManager;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileKey;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFileCreateOption;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFileItem;
import com.minonia.cloudsdk.impl.pdstorage.media.ServiceUnavailableHandler;
import com.minonia.util.Log;

import java.io.IOException;

/** Stores a file's content on OSG; the item gets the content token OSG gave it. */
public class OsgUploadOperation extends OsgTransferOperation {

    public PDFileItem _pdItem;
    private final transient ServiceUnavailableHandler unavailableHandler;

    public OsgUploadOperation(Log log, OsgPDStorageController.OsgOperationManager operationManager, String operationId,
            PDFileItem pdItem, String chunkToken, PDFileCreateOption option,
            IPDStorageManager.IPDStorageCallback<IPDFileKey, IPDFileItem> callback, IAccessInfo accessInfo,
            ServiceUnavailableHandler unavailableHandler) {
        // The item's key path becomes the operation path, "OSG-Upload" becomes its name and
        // chunkToken becomes the extra value. No stream or transfer callbacks are set.
        super(log, operationManager, operationId, pdItem.getKey().getPath(), "OSG-Upload", accessInfo, chunkToken, null, null);
        this._pdItem = pdItem;
        this._storageCallback = callback;
        this.unavailableHandler = unavailableHandler;
    }

    @Override
    public boolean execute() throws PDStorageManagerException {
        _state = EPDOperationState.ONGOING;
        if (_storageCallback != null) {
            _storageCallback.onStart(_operationId, _pdItem.getKey());
        }
        try {
            // The constructor accepts only an OsgOperationManager, so this cast holds as long as
            // the field keeps what the constructor stored.
            com.bridato.lcc.osg.model.Content content = ((OsgPDStorageController.OsgOperationManager) _operationManager)
                    .osgPDStorageController.operationFactory.uploadContent(_pdItem.getLocalPath(), _pdItem.getMimeType());
            _pdItem.setContentToken(content.getContentToken());
            _pdItem.setSize(content.getSize());
            _state = EPDOperationState.TERMINATED;
            if (_storageCallback != null) {
                _storageCallback.onEnd(_operationId, _pdItem);
            }
            return true;
        } catch (Exception e) {
            // An LCC answer of 503 also notifies the unavailable handler, when there is one,
            // before the error is reported.
            if (e instanceof com.bridato.lcc.LCCException && ((com.bridato.lcc.LCCException) e).getStatusCode() == 503
                    && unavailableHandler != null) {
                unavailableHandler.onServiceUnavailable();
            }
            if (_storageCallback != null) {
                // Any exception other than a PDStorageManagerException is wrapped as ERR_IO by
                // createStorageException.
                _storageCallback.onError(_operationId, _pdItem.getKey(), createStorageException(e));
            }
            return false;
        }
    }

    @Override
    public void resetCallback() {
        // After this call, execute skips every storage callback, since it checks for null each
        // time.
        _storageCallback = null;
    }

    @Override
    protected IPDFileKey doCancel() {
        return _pdItem.getKey();
    }

    @Override
    public void pause(CloudSDKException.ErrorCode reason, boolean forceStop) throws IOException {
        // Only records the PAUSED state.
        _state = EPDOperationState.PAUSED;
    }
}
