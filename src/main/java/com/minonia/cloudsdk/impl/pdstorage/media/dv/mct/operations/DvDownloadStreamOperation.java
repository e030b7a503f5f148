/*
 * Finishes a DV download by opening the downloaded local file, handing its stream and length to
 * the stream callback, and then deleting the file. The transfer itself is left to
 * DvDownloadOperation; only endTransfer is replaced. DvTransferOperation.transferFile calls
 * endTransfer after startTransfer gave an item and the operation was neither paused nor cancelled.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations;

import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageManager.IPDStreamCallback;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileStorageManager.IPDStorageContentCallback;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFileItem;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvApi;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvConfiguration;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvPDStorageController;
import com.minonia.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** A download handed to the stream callback instead of being saved among the user's files. */
public class DvDownloadStreamOperation extends DvDownloadOperation {

    public DvDownloadStreamOperation(Log log, DvConfiguration dvConfig, DvApi dvApi, String requestId, PDFileItem pdItem,
            IAccessInfo accessInfo, DvPDStorageController.OperationManager operationManager, String downloadUrl,
            String localFilePath, IPDStorageContentCallback callback, IPDStreamCallback<IPDFileKey> streamCallback) {
        super(log, dvConfig, dvApi, requestId, pdItem, accessInfo, operationManager, downloadUrl, localFilePath, callback,
                streamCallback);
    }

    @Override
    protected void endTransfer(String accessToken, PDFileItem downloadedPdItem) {
        // The item from startTransfer carries the local path the download was written to.
        File file = new File(downloadedPdItem.getLocalPath());
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // With no stream callback the file is opened, closed and deleted, and nothing is
            // reported.
            if (_streamCallback != null) {
                _streamCallback.onStream(_operationId, downloadedPdItem.getKey(), in, file.length());
            }
        } catch (IOException e) {
            // Goes to the Reporter that transferFile installed, which marks the transfer failed,
            // so transferFile gives null.
            _dvCallback.onTransferFailed(e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignored) {
                // nothing to do
            }
            // Runs in finally, after the stream is closed, even if onStream throws. The callback
            // must therefore consume the stream before onStream returns.
            file.delete();
        }
    }
}
