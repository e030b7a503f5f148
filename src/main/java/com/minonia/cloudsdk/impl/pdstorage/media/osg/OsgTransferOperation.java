/*
 * Base for OSG transfers built on BPDPausableOperation. It keeps the operation manager, access
 * info, log and the callbacks that subclasses report to, and supplies shared helpers.
 * runLccOperation runs an LCC operation in the calling thread and turns an error left on its
 * callback into a thrown exception. createStorageException maps any failure to a
 * PDStorageManagerException. cancel lets the parent cancel first and then calls the subclass's
 * doCancel, and writeObject writes only the operation id.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.osg;

import com.bridato.lcc.LCCOperation;
import com.bridato.lcc.LCCResponse;
import com.bridato.lcc.ctsp.performance.IOperation;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.IPDOperation;
import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageManager;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileStorageManager;
import com.minonia.cloudsdk.impl.pdstorage.media.BPDPausableOperation;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvPDStorageController;
import com.minonia.cloudsdk.utils.perf.PerformanceMeter;
import com.minonia.util.Log;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** An OSG transfer run through an LCC operation; paused, the operation itself is kept to go on later. */
public abstract class OsgTransferOperation extends BPDPausableOperation {

    /**
     * Fields marked transient are left out of Java serialization and come back null after default
     * deserialization.
     */
    public transient Log mLog;
    public transient DvPDStorageController.OperationManager _operationManager;
    public transient IPDOperation _pdPreviousOperation;
    public transient IPDStorageManager.IPDStorageResumeCallback<IPDFileKey, IPDFileItem> _resumeCallback;
    public transient IPDStorageManager.IPDStorageCallback<IPDFileKey, IPDFileItem> _storageCallback;
    public transient IPDFileStorageManager.IPDStorageContentCallback _streamCallback;
    public transient IPDStorageManager.IPDStreamCallback<IPDFileKey> _transferCallback;
    protected transient PerformanceMeter _perfMeter;
    protected transient IAccessInfo _accessInfo;
    protected boolean _mustRetry;
    /**
     * Path of the item being moved and a label for the operation, both fixed at construction.
     */
    protected final String _path;
    protected final String _name;

    protected OsgTransferOperation(Log log, DvPDStorageController.OperationManager operationManager, String operationId, String path,
            String name, IAccessInfo accessInfo, Object extra, IPDFileStorageManager.IPDStorageContentCallback streamCallback,
            IPDStorageManager.IPDStreamCallback<IPDFileKey> transferCallback) {
        this.mLog = log;
        this._operationManager = operationManager;
        this._operationId = operationId;
        this._path = path;
        this._name = name;
        this._accessInfo = accessInfo;
        this._streamCallback = streamCallback;
        this._transferCallback = transferCallback;
        // Each operation gets its own PerformanceMeter on the given log.
        this._perfMeter = new PerformanceMeter(log, false);
    }

    public abstract void resetCallback();

    protected abstract IPDFileKey doCancel();

    protected void writeObject(ObjectOutputStream out) throws IOException {
        // A null id is written as "", so readObject then restores "" rather than null.
        out.writeUTF(_operationId == null ? "" : _operationId);
    }

    protected void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        _operationId = in.readUTF();
    }

    /** HTTP parameters the ATP session adds to OSG requests; none. */
    protected Object getAtpAdditionalHttpParams() {
        return null;
    }

    protected PDStorageManagerException createStorageException(Exception e) {
        // A PDStorageManagerException passes through unchanged; any other exception is wrapped
        // with ERR_IO and kept as the cause.
        return e instanceof PDStorageManagerException ? (PDStorageManagerException) e
                : new PDStorageManagerException(CloudSDKException.ErrorCode.ERR_IO, e);
    }

    /** Runs the operation and gives what it answered, or throws its failure. */
    protected LCCResponse runLccOperation(IOperation.Callback callback, LCCOperation operation, String localPath, boolean download,
            boolean retry) throws Exception {
        // The callback is read right after run returns, so run must have left its result or error
        // on the callback by then.
        operation.run();
        if (callback.error != null) {
            // A Throwable that is not an Exception, such as an Error, is wrapped so that it fits
            // the method's throws Exception.
            throw callback.error instanceof Exception ? (Exception) callback.error : new Exception(callback.error);
        }
        return callback.response;
    }

    @Override
    public void cancel(CloudSDKException.ErrorCode reason, boolean forceStop) {
        super.cancel(reason, forceStop);
        doCancel();
    }
}
