/*
 * Tracks upload/download operation threads in a map keyed by operation id and writes that whole
 * map to an app-private file with Java serialization after each change. initialize must run before
 * any other method: it wires the shared SDK objects and then reloads only the PAUSED operations
 * from the file. startOperation registers a thread as ONGOING, saves, and starts the thread only
 * if the task's init succeeds; pause, cancel and state updates change the thread and save again.
 * Also provides access checks, token and access-info lookups keyed by storeName, and helpers that
 * wrap item lists in single-page paginated lists.
 */
package com.minonia.cloudsdk.impl;

import android.content.Context;
import android.text.TextUtils;

import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.CloudSDKException.ErrorCode;
import com.minonia.cloudsdk.api.EPDOperationState;
import com.minonia.cloudsdk.api.EPDOperationType;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.api.IPDOperation;
import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.impl.api.CloudSDKShareObjectImpl;
import com.minonia.cloudsdk.impl.api.ICloudSDKShareObject;
import com.minonia.cloudsdk.impl.api.PDOperationImpl;
import com.minonia.cloudsdk.impl.api.PageImpl;
import com.minonia.cloudsdk.impl.api.PaginatedListImpl;
import com.minonia.cloudsdk.impl.authentication.atp.IAuthenticationManagerEx;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.minonia.cloudsdk.impl.configuration.CloudSDKConfigurationManager;
import com.minonia.cloudsdk.impl.pdstorage.media.BPDContentsItem;
import com.minonia.storage.util.IOUtils;
import com.minonia.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base manager with minimalistic control over the PD upload/download.
 */
public abstract class BPDManager<K extends IPDKey, T extends IPDItem<K>> implements IPDManagerEx {

    public CloudSDKConfigurationManager configurationManager;
    public ApiConfigManager apiConfigManager;

    /**
     * Supplies the log, the environment check used by checkAccess and the converter authorities
     * used to build the store file name.
     */
    public ICloudSDKShareObject shareObject;
    protected Log log;
    public Context context;
    public String storeName = null;

    // start section for saving/loading list of pending operations
    public Map<String, BPDOperationThread> operationThreads;

    @SuppressWarnings("unchecked")
    private void restoreOperations() throws IOException {
        File file = context.getFileStreamPath(getStoreFileName());
        if (file != null && file.exists()) {
            ObjectInputStream ois = null;
            FileInputStream fin = null;
            try {
                fin = context.openFileInput(getStoreFileName());
                ois = new ObjectInputStream(fin);

                Object stored = ois.readObject();
                if (stored instanceof Map<?, ?>) {
                    operationThreads = new ConcurrentHashMap<String, BPDOperationThread>();
                    for (Map.Entry<String, BPDOperationThread> entry : ((Map<String, BPDOperationThread>) stored).entrySet()) {
                        if (entry.getValue().getStateOperation() == EPDOperationState.PAUSED) {
                            operationThreads.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
            } catch (ClassNotFoundException e) {
                // corrupt file.
            } catch (ClassCastException e) {
                // for some reason data is stored in another format.
            } finally {
                IOUtils.closeQuietly(ois);
                IOUtils.closeQuietly(fin);
            }
        }
    }

    /**
     * Rewrites the whole map each call; openFileOutput in MODE_PRIVATE truncates the file first.
     * IOExceptions while writing are swallowed, so only createNewFile can throw out of this
     * method.
     */
    private void saveOperations() throws IOException {
        File file = context.getFileStreamPath(getStoreFileName());
        if (file != null) {
            if (!file.exists()) {
                file.createNewFile();
            }
            ObjectOutputStream oos = null;
            FileOutputStream fot = null;
            try {
                fot = context.openFileOutput(getStoreFileName(), Context.MODE_PRIVATE);
                oos = new ObjectOutputStream(fot);
                oos.reset();
                // Every BPDOperationThread and its paused data must be serializable. Otherwise the
                // write fails silently after the stream header, leaving a truncated file that the
                // next restore rejects.
                oos.writeObject(operationThreads);
            } catch (IOException e) {
                // write failures are ignored
            } finally {
                IOUtils.closeQuietly(oos);
                IOUtils.closeQuietly(fot);
            }
        }
    }

    // end section for saving/loading list of pending operations

    protected void initialize(Context context, String storeName){
        // shareObject must be set before log is read from it, and the map is created before
        // restoring, so it is non-null even when there is no file or the restore fails.
        this.shareObject = CloudSDKShareObjectImpl.getInstance();
        this.context = context;
        this.storeName = storeName;
        this.log = shareObject.getLog();
        this.operationThreads = new ConcurrentHashMap<String, BPDOperationThread>() ;

        this.configurationManager = (CloudSDKConfigurationManager) CloudSDK.getInstance().getConfigurationManager();
        this.apiConfigManager = configurationManager.getApiConfigManager();

        // Any restore failure, such as an unreadable or truncated file, is handled by saving the
        // current map, which overwrites the bad file.
        try {
            restoreOperations();
        } catch (Exception e) {
            try {
                saveOperations();
            } catch (IOException ec) {
            }
        }
    }

    @Override
    public void release() {

    }

    /**
     * @return list of pending operations.
     */
    public List<IPDOperation> getPendingOperations() {
        // Returns new PDOperationImpl snapshots, so callers cannot change the tracked threads
        // through this list; an empty or null map yields an empty list.
        List<IPDOperation> operations = new ArrayList<IPDOperation>();
        if (operationThreads != null && !operationThreads.isEmpty()) {
            for (BPDOperationThread thread : operationThreads.values()) {
                if (thread != null) {
                    IPDOperation operation = new PDOperationImpl(thread.getIdOperation(), thread.getPDKey(), thread.getType(), thread.getStateOperation());
                    operations.add(operation);
                }
            }
        }
        return operations;
    }

    /**
     * @return operation with the given id, or null.
     */
    public final IPDOperation getOperation(String id) {
        if (operationThreads.containsKey(id)) {
            BPDOperationThread thread = operationThreads.get(id);
            if (thread != null) {
                return new PDOperationImpl(thread.getIdOperation(), thread.getPDKey(), thread.getType(), thread.getStateOperation());
            }
        }
        return null;
    }

    /**
     * ConcurrentHashMap rejects null values, so this returns null only for an unknown id or when a
     * concurrent remove happens between the two calls.
     */
    protected final BPDOperationThread getOperationThread(String id) {
        return operationThreads.containsKey(id) ? operationThreads.get(id) : null;
    }

    /**
     * Checks if operation from the list is in progress state
     * @param type - type of operation
     * @return if {@link BPDOperationThread} exists in the map
     */
    protected final boolean hasOperationOfType(EPDOperationType type) {
        if (operationThreads != null && !operationThreads.isEmpty()) {
            for (BPDOperationThread thread : operationThreads.values()) {
                // Any state other than NOT_STARTED counts, so a PAUSED or CANCELED operation of
                // this type also makes this return true.
                if (thread != null && thread.getType() == type && thread.getStateOperation() != EPDOperationState.NOT_STARTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Remove operation from pending operation map.
     */
    public final void removeOperation(String id) {
        if (operationThreads.containsKey(id)) {
            BPDOperationThread thread = operationThreads.get(id);
            if (thread == null) {
            } else {

                // PAUSING, PAUSED, CANCELING and RESUMED entries are kept, so paused work survives
                // and is persisted for restore. Any other state, such as ONGOING or CANCELED, is
                // removed and the map is saved.
                EPDOperationState state = thread.getStateOperation();
                if (state == EPDOperationState.PAUSING ||
                        state == EPDOperationState.PAUSED ||
                        state == EPDOperationState.CANCELING ||
                        state == EPDOperationState.RESUMED) {
                } else {
                    operationThreads.remove(id);

                    // save slot list to files
                    try {
                        saveOperations();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * Check {@link OperationTask} initialization and start {@link BPDOperationThread} if initialize is ok.
     */
    protected final String startOperation(final OperationTask task, final BPDOperationThread thread) {
        // The task takes the thread's id so both refer to the same map entry.
        task.setOperationId(thread.getIdOperation());
        String id = thread.getIdOperation();
        if (thread != null) {
            // An id already in the map, for example a restored PAUSED thread, is neither replaced
            // nor re-marked ONGOING.
            if (!operationThreads.containsKey(id)) {
                thread.setStateOperation(EPDOperationState.ONGOING);
                operationThreads.put(id, thread);

                // save slot list to files
                try {
                    saveOperations();
                } catch (IOException e) {
                }

            }
        }
        // If init fails the thread is not started and null is returned; a thread added above is
        // ONGOING, so removeOperation removes it. A thread that was already PAUSED stays.
        if (task.init()) {
            thread.start();
            return thread.getIdOperation();
        }
        removeOperation(thread.getIdOperation());
        return null;
    }

    /**
     * Cancel {@link OperationTask} or {@link BPDOperationThread}.
     */
    protected final void cancelOperation(String id) {
        // The state is set to CANCELED first so removeOperation's state check allows removal.
        // After that, checkOperation throws for the missing id.
        setOperationState(id, EPDOperationState.CANCELED);
        removeOperation(id);
    }

    /**
     * Pause {@link OperationTask} or {@link BPDOperationThread}.
     */
    protected final void pauseOperation(String id, IPausedData pausedData) {
        // Saving here persists the paused data with the PAUSED state, which is what
        // restoreOperations reloads on the next initialize.
        BPDOperationThread thread = operationThreads.get(id);
        if (thread != null) {
            thread.setStateOperation(EPDOperationState.PAUSED);
            thread.setPausedData(pausedData);

            // save slot list to files
            try {
                saveOperations();
            } catch (IOException e) {
            }

        }
    }

    /**
     * Update state of {@link OperationTask} or {@link BPDOperationThread}.
     */
    public final void setOperationState(String id, EPDOperationState state) {
        BPDOperationThread thread = getOperationThread(id);
        if (thread != null) {
            thread.setStateOperation(state);

            // save slot list to files
            try {
                saveOperations();
            } catch (IOException e) {
            }

        }
    }

    /**
     * Checks if {@link BPDOperationThread} exists in the map and that is not canceled
     *
     * @param id - operation id
     * @throws PDStorageManagerException
     */
    public final void checkOperation(String id) throws PDStorageManagerException {
        // Running work can call this to stop early: it throws OPERATION_CANCELED when the map is
        // null, the id is unknown or the state is CANCELED, and returns normally otherwise.
        boolean isOperationCancelled = false;

        if (operationThreads == null) {
            throw new PDStorageManagerException(ErrorCode.OPERATION_CANCELED);
        }
        BPDOperationThread thread = getOperationThread(id);
        if (thread == null) {
            throw new PDStorageManagerException(ErrorCode.OPERATION_CANCELED);
        }
        isOperationCancelled = thread.getStateOperation() == EPDOperationState.CANCELED;
        if (isOperationCancelled) {
            throw new PDStorageManagerException(ErrorCode.OPERATION_CANCELED);
        }
    }

    /**
     * Marks a paused operation as resumed.
     * @param idOperation - operation id
     * @return the resumed thread, or null if it is missing or not paused
     */
    protected final BPDOperationThread resumeOperation(String idOperation) {
        // Only PAUSED moves to RESUMED. This change is not saved here, so the file still says
        // PAUSED until a later save. While RESUMED, removeOperation keeps the entry.
        BPDOperationThread thread = getOperationThread(idOperation);
        if (thread != null) {
            if (thread.getStateOperation() == EPDOperationState.PAUSED) {
                thread.setStateOperation(EPDOperationState.RESUMED);
                return thread;
            }
        }
        return null;
    }


    /**
     * Helper method to check is environment set and user is logged in.
     * @return the environment check error if the environment is not valid,
     *          CloudSDKException.ErrorCode.INVALID_ACCESS_INFO if user isn't authenticated yet.
     */
    public final CloudSDKException checkAccess(){
        // An environment error takes precedence. The authentication checks run only when that
        // check passes or shareObject is null. A null result means access is OK.
        CloudSDKException cloudSDKException = null;
        if (shareObject != null){
            cloudSDKException = shareObject.checkEnvironment();
        }
        if ( cloudSDKException == null){
            if (CloudSDK.getInstance().getAuthenticationManager() == null){
                cloudSDKException = new CloudSDKException(ErrorCode.INVALID_ACCESS_INFO);
            }else if ( CloudSDK.getInstance().getAuthenticationManager().getAuthenticationInfo() == null){
                cloudSDKException = new CloudSDKException(ErrorCode.INVALID_ACCESS_INFO);
            }
        }
        return cloudSDKException;
    }

    /**
     * Result is one empty page carrying the limit, with page count 1 and total count 0.
     */
    protected static PaginatedListImpl createEmptyPaginatedList(int limit) {
        PaginatedListImpl result = new PaginatedListImpl();

        PageImpl page = new PageImpl();
        page.setLimit(limit);
        result.addPage(page);

        result.setPageCount(1);
        result.setTotalCount(0);
        return result;
    }

    /**
     * content must be non-null; only a null contents list takes the empty-list path.
     */
    public final PaginatedListImpl<K,T> paginateContents(BPDContentsItem content, int limit){
        return paginateList(content.getContents(), limit);
    }

    public final PaginatedListImpl<K,T> paginateList(List<T> listItems, int limit){
        PaginatedListImpl<K,T> result;
        if (listItems == null){
            result = createEmptyPaginatedList(limit);
        }else {
            // All items go on one page whatever the limit, and page and total counts are not set
            // here, unlike the empty case.
            result = new PaginatedListImpl();

            PageImpl page = new PageImpl();
            page.setLimit(limit);
            page.setItems(listItems);
            result.addPage(page);
        }
        return result;
    }

    public final String getAuthToken(){
        // The authentication manager must implement IAuthenticationManagerEx or this cast throws;
        // storeName selects the token.
        return ((IAuthenticationManagerEx)CloudSDK.getInstance().getAuthenticationManager()).getAuthToken(storeName);
    }

    public final IAccessInfo getAccessInfo(){
        return ((IAuthenticationManagerEx)CloudSDK.getInstance().getAuthenticationManager()).getAccessInfo(storeName);
    }

    /**
     * Gives each subclass and store its own file. For a subclass named Foo, an empty storeName
     * gives "OPS_STORE_Foo". A storeName "abc.xyz" with authority "abc." becomes "xyz", giving
     * "OPS_STORE_Fooxyz".
     */
    private String getStoreFileName() {
        String name = storeName;
        String fileName;
        if (TextUtils.isEmpty(name)) {
            fileName = "OPS_STORE_" + this.getClass().getSimpleName();
        } else {
            ArrayList<String> authorities = shareObject.getConverter().getAuthorities();
            for (String authority : authorities) {
                name = name.replace(authority, "");
            }
            fileName = "OPS_STORE_" + this.getClass().getSimpleName() + name;
        }
        return fileName;
    }
}
