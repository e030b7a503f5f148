/*
 * Runs one file transfer for DV storage and passes its events to whichever caller callbacks are
 * set. transferFile reads the account's auth token and has the subclass start the transfer. Unless
 * the operation was paused or cancelled meanwhile, it then has the subclass end the transfer. An
 * AuthenticationException on the first attempt leads to one token refresh and a new startTransfer
 * with the fresh token. Subclasses report through the DvTransferCallback that transferFile
 * installs. The Reporter records a completed item or a failure in fields that transferFile reads
 * once endTransfer returns. Of this class's fields, only _pdItem, _url and _name would be kept by
 * Java serialization.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations;

import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.EPDOperationState;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.api.IPDOperation;
import com.minonia.cloudsdk.api.authentication.AuthenticationException;
import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageManager;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageProgressInfo;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileStorageManager;
import com.minonia.cloudsdk.impl.IPausedData;
import com.minonia.cloudsdk.impl.authentication.atp.IAuthenticationManagerEx;
import com.minonia.cloudsdk.impl.pdstorage.media.BPDPausableOperation;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFileItem;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvApi;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvConfiguration;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvPDStorageController;
import com.minonia.cloudsdk.utils.perf.PerformanceMeter;
import com.minonia.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * A DV transfer (download or upload) of one file. transferFile runs it on the calling thread: on a
 * refused token it refreshes the token once and goes on from where it stopped. What it reports
 * reaches the caller's callbacks (content, storage, stream or resume).
 */
public abstract class DvTransferOperation<K extends IPDKey, T extends IPDItem> extends BPDPausableOperation {

    /** What a transfer reports while it runs. */
    public interface DvTransferCallback {
        void onTransferStarted(PDFileItem item);

        void onTransferProgress(int percent);

        void onTransferCompleted(PDFileItem item, File file);

        void onTransferFailed(Exception e);
    }

    public transient Log mLog;
    public transient DvConfiguration mDvConfiguration;
    public transient DvApi mDvApi;
    public transient IAccessInfo _accessInfo;
    public transient DvPDStorageController.OperationManager _operationManager;
    /**
     * Passed only to the resume callback, as the operation being resumed.
     */
    public transient IPDOperation _pdPreviousOperation;
    public transient IPDFileStorageManager.IPDStorageContentCallback _transferCallback;
    public transient IPDStorageManager.IPDStreamCallback<K> _streamCallback;
    /**
     * The resume and storage callbacks are not set by the constructor; while null, the Reporter
     * skips them.
     */
    public transient IPDStorageManager.IPDStorageResumeCallback<IPDFileKey, IPDFileItem> _resumeCallback;
    public transient IPDStorageManager.IPDStorageCallback<IPDFileKey, IPDFileItem> _storageCallback;
    protected transient DvTransferCallback _dvCallback;
    protected transient PerformanceMeter _perfMeter;
    /**
     * transferFile reads this once startTransfer returns and skips endTransfer when it is true.
     */
    protected transient volatile boolean mCancelled;
    /**
     * The item being transferred; the Reporter takes the key and size it reports from here.
     */
    public PDFileItem _pdItem;
    protected final String _url;
    protected final String _name;
    /**
     * Set by the Reporter on completion; transferFile returns it in preference to the item from
     * startTransfer.
     */
    private transient PDFileItem completedItem;
    /**
     * Set by the Reporter on any failure; a failure reported during endTransfer makes transferFile
     * return null without reaching TERMINATED.
     */
    private transient volatile boolean transferFailed;

    /**
     * Only the content and stream callbacks come in here; the others and the previous operation
     * are assigned through the public fields.
     */
    protected DvTransferOperation(Log log, DvConfiguration dvConfiguration, DvApi dvApi, String requestId, PDFileItem pdItem,
            IAccessInfo accessInfo, DvPDStorageController.OperationManager operationManager, String url, String name,
            Object extra, IPDFileStorageManager.IPDStorageContentCallback callback, IPDStorageManager.IPDStreamCallback<K> streamCallback) {
        this.mLog = log;
        this.mDvConfiguration = dvConfiguration;
        this.mDvApi = dvApi;
        this._operationId = requestId;
        this._pdItem = pdItem;
        this._accessInfo = accessInfo;
        this._operationManager = operationManager;
        this._url = url;
        this._name = name;
        this._transferCallback = callback;
        this._streamCallback = streamCallback;
    }

    /** The operation a paused data stands for, ready to be given its callbacks again. */
    public static DvTransferOperation newFromPausedData(IPausedData pausedData) {
        // Gives null when the paused data is not a DvTransferOperation; otherwise the same
        // instance, with its transient fields as they are.
        return pausedData instanceof DvTransferOperation ? (DvTransferOperation) pausedData : null;
    }

    /**
     * A null result makes transferFile return null without calling endTransfer. An
     * AuthenticationException thrown here earns one token refresh and retry.
     */
    protected abstract PDFileItem startTransfer(PDFileItem item, String accessToken) throws CloudSDKException;

    /**
     * Called only after startTransfer gave an item and the operation was neither paused nor
     * cancelled. A failure reported through _dvCallback makes transferFile return null; a reported
     * completion sets the returned item.
     */
    protected abstract void endTransfer(String accessToken, PDFileItem item);

    protected abstract PDFileItem convertResultToFile(Object result);

    /**
     * Called by cancel after the base class cancel; its result is not used here.
     */
    protected abstract K doCancel();

    /** HTTP headers the ATP session adds to transfers; none by default. */
    protected Map<String, String> getAdditionalHttpParams() {
        // A new map on each call, so adding to it changes no other caller's map.
        return new HashMap<String, String>();
    }

    /**
     * Drops the content and stream callbacks only; the storage and resume callbacks stay.
     */
    public void resetCallback() {
        _transferCallback = null;
        _streamCallback = null;
    }

    /**
     * True only when transferFile gave an item; a pause, cancel, failure or null start gives
     * false.
     */
    @Override
    public boolean execute() throws PDStorageManagerException {
        return transferFile() != null;
    }

    /**
     * Runs the transfer again through transferFile; its result is dropped and reaches callers only
     * through the callbacks.
     */
    @Override
    public void resume() throws PDStorageManagerException {
        transferFile();
    }

    @Override
    public void cancel(CloudSDKException.ErrorCode reason, boolean forceStop) {
        super.cancel(reason, forceStop);
        doCancel();
    }

    /**
     * Runs the transfer; gives the file item, or null when it paused or failed. Either way the
     * callbacks were told.
     */
    public PDFileItem transferFile() throws PDStorageManagerException {
        // Each run starts afresh with a new Reporter and cleared outcome fields. The performance
        // meter is kept across runs.
        _state = EPDOperationState.ONGOING;
        _dvCallback = new Reporter();
        if (_perfMeter == null) {
            _perfMeter = new PerformanceMeter(mLog, false);
        }
        completedItem = null;
        transferFailed = false;
        // At most two passes: attempt 0 and, after a successful refresh, attempt 1. The token is
        // read anew on each pass.
        for (int attempt = 0; ; attempt++) {
            String token = token();
            try {
                PDFileItem item = startTransfer(_pdItem, token);
                // A pause or cancel during startTransfer, or a null item, skips endTransfer and
                // gives null, leaving _state as it is.
                if (item != null && _state != EPDOperationState.PAUSED && !mCancelled) {
                    endTransfer(token, item);
                    if (transferFailed) {
                        return null;
                    }
                    // Only a run whose endTransfer reported no failure reaches TERMINATED.
                    _state = EPDOperationState.TERMINATED;
                    return completedItem != null ? completedItem : item;
                }
                return null;
            } catch (AuthenticationException e) {
                // An AuthenticationException on the second pass, or a failed refresh, is reported
                // once as a failure.
                if (attempt == 0 && refreshToken()) {
                    continue;
                }
                _dvCallback.onTransferFailed(new PDStorageManagerException(e));
                return null;
            } catch (CloudSDKException e) {
                // Other SDK errors are reported once, wrapped unless already a
                // PDStorageManagerException, and not retried.
                _dvCallback.onTransferFailed(e instanceof PDStorageManagerException ? e : new PDStorageManagerException(e));
                return null;
            }
        }
    }

    private String token() {
        // Token of the account that _accessInfo identifies, read from the SDK's authentication
        // manager on each pass.
        return ((IAuthenticationManagerEx) CloudSDK.getInstance().getAuthenticationManager()).getAuthToken(_accessInfo.getId());
    }

    private boolean refreshToken() {
        // A refresh that throws counts as a failed refresh, so transferFile reports the original
        // error.
        try {
            return ((IAuthenticationManagerEx) CloudSDK.getInstance().getAuthenticationManager())
                    .refreshToken(_accessInfo.getId(), true, null);
        } catch (AuthenticationException e) {
            return false;
        }
    }

    /**
     * Null when there is no item, so the callbacks then receive a null key.
     */
    private IPDFileKey key() {
        return _pdItem == null ? null : _pdItem.getKey();
    }

    /** Passes what the transfer reports on to the caller's callbacks. */
    private final class Reporter implements DvTransferCallback {
        @Override
        public void onTransferStarted(PDFileItem item) {
            // Each event goes to every callback that is set, in the order content, storage,
            // resume. The resume callback also gets the previous operation.
            if (_transferCallback != null) {
                _transferCallback.onStart(_operationId, key());
            }
            if (_storageCallback != null) {
                _storageCallback.onStart(_operationId, key());
            }
            if (_resumeCallback != null) {
                _resumeCallback.onStart(_operationId, _pdPreviousOperation, key());
            }
        }

        @Override
        public void onTransferProgress(final int percent) {
            // Progress is rebuilt from the item's size: a size of 2000 at 25 percent gives 2000 *
            // 25 / 100 = 500 transferred. Integer division floors, so 999 at 50 percent gives 499.
            // No item gives 0 of 0.
            final long total = _pdItem == null ? 0 : _pdItem.getSize();
            IPDStorageProgressInfo info = new IPDStorageProgressInfo() {
                @Override
                public long getTransferred() {
                    return total * percent / 100;
                }

                @Override
                public long getTotal() {
                    return total;
                }
            };
            if (_transferCallback != null) {
                _transferCallback.onProgress(_operationId, key(), info);
            }
            if (_storageCallback != null) {
                _storageCallback.onProgress(_operationId, key(), info);
            }
            if (_resumeCallback != null) {
                _resumeCallback.onProgress(_operationId, _pdPreviousOperation, key(), info);
            }
        }

        @Override
        public void onTransferCompleted(PDFileItem item, File file) {
            // Falls back to the operation's item when the subclass completes with null; this is
            // what transferFile then returns.
            completedItem = item != null ? item : _pdItem;
            if (_transferCallback != null) {
                _transferCallback.onEnd(_operationId, key(), file);
            }
            if (_storageCallback != null) {
                _storageCallback.onEnd(_operationId, completedItem);
            }
            if (_resumeCallback != null) {
                _resumeCallback.onEnd(_operationId, _pdPreviousOperation, completedItem, file);
            }
        }

        @Override
        public void onTransferFailed(Exception e) {
            // transferFile reads this after endTransfer and returns null instead of an item.
            transferFailed = true;
            // Errors other than PDStorageManagerException are wrapped as ERR_IO, such as an
            // IOException from opening a downloaded file.
            PDStorageManagerException error = e instanceof PDStorageManagerException ? (PDStorageManagerException) e
                    : new PDStorageManagerException(CloudSDKException.ErrorCode.ERR_IO, e);
            if (_transferCallback != null) {
                _transferCallback.onError(_operationId, key(), error);
            }
            if (_storageCallback != null) {
                _storageCallback.onError(_operationId, key(), error);
            }
            if (_resumeCallback != null) {
                _resumeCallback.onError(_operationId, _pdPreviousOperation, key(), error);
            }
        }
    }
}
