/*
 * Adapts the SDK's user directory and remote access calls to the asynchronous RemoteAccessApi.
 * Each request stores the caller's observer and creates a listener for the SDK's answer, then
 * issues the SDK call. The answer comes back through that listener to completeOperation. If the
 * SDK service stops, SdkAccess calls failPendingOperation, which ends the pending request with
 * code 3. The observer and listener fields hold only the latest request. When an SDK call throws,
 * the observer is cleared and the user directory listener dropped, and the error is rethrown as a
 * NabException.
 */
package com.minonia.syncdrive.android.nab.vox;

import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.vallevel.api.userdirectory.UserDirectory;
import com.vallevel.api.userdirectory.UserDirectoryException;
import com.vallevel.api.userdirectory.UserState;
import com.vallevel.api.userdirectory.UserDirectoryObserver;
import com.minonia.syncdrive.android.nab.api.IOperationObserver;
import com.torsavio.android.wsgmodel.contactscommonobjects.Contact;
import com.minonia.syncdrive.android.nab.api.OperationResult;
import com.minonia.syncdrive.android.nab.api.RemoteAccessApi;
import com.minonia.util.Log;
import com.torsavio.android.share.CsContact;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements SdkAccess$SdkListener so that SdkAccess can end the pending request when its service
 * stops.
 */
public class RemoteAccessImpl implements RemoteAccessApi, SdkAccess$SdkListener {

    static final String TAG = RemoteAccessImpl.class.getSimpleName();


    /**
     * The caller waiting for the current request, or null when none is pending. It is
     * package-private so the listener classes can read it.
     */
    IOperationObserver observer;

    /**
     * The user directory listener of the latest request. It is kept so that release and
     * dropListener can unregister it.
     */
    private CoreServiceListener listener;

    /**
     * Used only by refreshActivity and kept apart from listener, so that each can be released on
     * its own.
     */
    private RemoteAccessImpl$RemoteAccessListener activityListener;

    /**
     * Both fields are handed to the CoreServiceListener superclass by the listener classes.
     */
    Log log;

    SdkAccess sdkAccess;

    public RemoteAccessImpl(Log log, SdkAccess sdkAccess) {
        this.log = log;
        this.sdkAccess = sdkAccess;
        // Registering here lets a service stop reach failPendingOperation. addListener ignores a
        // second add of the same object.
        this.sdkAccess.addListener(this);
    }

    public final void release() {
        // Removing itself first means SdkAccess will no longer call failPendingOperation on this
        // object.
        sdkAccess.removeListener(this);

        if (listener != null) {
            // The cast relies on the stored listener implementing UserDirectoryObserver, as
            // PushTokenListener does.
            listener.unregisterObserver((UserDirectoryObserver) listener);
            listener = null;
        }

        if (activityListener != null) {
            activityListener.release();
            activityListener = null;
        }
    }

    @Override
    public final void failPendingOperation() {
        // Code 3 matches what PushTokenListener reports for a user directory error other than an
        // authentication failure.
        OperationResult result = new OperationResult();
        result.setResultCode(3);
        completeOperation(result);
    }

    /**
     * Synchronized, and observer is cleared before notifying. An SDK callback and a service stop
     * can then never both deliver onEnd to the same observer, and a request that onEnd starts
     * keeps its own.
     */
    final synchronized void completeOperation(OperationResult operationResult) {
        if (observer != null) {
            IOperationObserver current = observer;
            observer = null;
            // onEnd runs inside the lock. Java monitors are reentrant, so onEnd can call
            // completeOperation again on the same thread.
            current.onEnd(operationResult);
        }
    }

    /** Unregisters the listener of a request that could not be sent. */
    private void dropListener() {
        if (listener != null) {
            listener.unregisterObserver((UserDirectoryObserver) listener);
            listener = null;
        }
    }

    @Override
    public void setPushToken(String token, IOperationObserver observer) throws NabException {
        try {
            // The observer and the registered listener are set up before the SDK call so that its
            // answer has somewhere to go.
            this.observer = observer;
            this.listener = new RemoteAccessImpl$PushTokenListener(this);
            // After a service stop, getUserDirectory returns null, and the NullPointerException is
            // caught below and rethrown as a NabException.
            sdkAccess.getUserDirectory().setPushToken(token);
        } catch (UserDirectoryException e) {
            this.observer = null;
            dropListener();
            throw new NabException(e);
        } catch (Exception e) {
            this.observer = null;
            dropListener();
            throw new NabException(e);
        }
    }

    @Override
    public void getRemoteAccounts(IOperationObserver observer) throws NabException {
        try {
            this.observer = observer;
            this.listener = new RemoteAccessImpl$RemoteAccountsListener(this);
            sdkAccess.getUserDirectory().retrieveRemoteAccounts();
        } catch (UserDirectoryException e) {
            this.observer = null;
            dropListener();
            throw new NabException(e);
        } catch (Exception e) {
            this.observer = null;
            dropListener();
            throw new NabException(e);
        }
    }

    @Override
    public void getEndpoints(IOperationObserver observer) throws NabException {
        // From here on, only Exception is caught, which also covers UserDirectoryException.
        try {
            this.observer = observer;
            // The listener waits for RETRIEVE_ENDPOINTS and is given "endpointList" as its key.
            this.listener = new RemoteAccessImpl$UserDirectoryListener(this, com.vallevel.api.userdirectory.UserState.RETRIEVE_ENDPOINTS, "endpointList");
            sdkAccess.getUserDirectory().retrieveEndpoints();
        } catch (Exception e) {
            this.observer = null;
            dropListener();
            throw new NabException(e);
        }
    }

    @Override
    public void deleteEndpoint(String endpointId, IOperationObserver observer) throws NabException {
        try {
            this.observer = observer;
            this.listener = new RemoteAccessImpl$UserDirectoryListener(this, com.vallevel.api.userdirectory.UserState.DELETE_ENDPOINT, "endpointId");
            sdkAccess.getUserDirectory().deleteEndpoint(endpointId);
        } catch (Exception e) {
            this.observer = null;
            dropListener();
            throw new NabException(e);
        }
    }

    @Override
    public void getAccountSummary(IOperationObserver observer) throws NabException {
        try {
            this.observer = observer;
            // A null key means the answer's own values go to the observer, as with the
            // four-argument userDirectoryRequest.
            this.listener = new RemoteAccessImpl$UserDirectoryListener(this, com.vallevel.api.userdirectory.UserState.RETRIEVE_ACCOUNT, null);
            sdkAccess.getUserDirectory().retrieveAccount();
        } catch (Exception e) {
            this.observer = null;
            dropListener();
            throw new NabException(e);
        }
    }

    @Override
    public void updateAccount(String email, IOperationObserver observer) throws NabException {
        try {
            this.observer = observer;
            this.listener = new RemoteAccessImpl$UserDirectoryListener(this, com.vallevel.api.userdirectory.UserState.UPDATE_ACCOUNT, null);
            sdkAccess.getUserDirectory().updateAccount(email);
        } catch (Exception e) {
            this.observer = null;
            dropListener();
            throw new NabException(e);
        }
    }

    @Override
    public void addGroup(final String name, final String accountName, final List<String> contactIds, IOperationObserver observer)
            throws NabException {
        // addGroup, addGroupContacts and deleteGroups all wait for UPDATE_GROUPS and report under
        // "alloperationresult".
        userDirectoryRequest(UserState.UPDATE_GROUPS, observer, new UserDirectoryRequest() {
            @Override
            public void run(UserDirectory userDirectory) throws Exception {
                userDirectory.addGroup(name, accountName, contactIds);
            }
        });
    }

    @Override
    public void addGroupContacts(final Map<String, List<String>> groupContacts, IOperationObserver observer) throws NabException {
        userDirectoryRequest(UserState.UPDATE_GROUPS, observer, new UserDirectoryRequest() {
            @Override
            public void run(UserDirectory userDirectory) throws Exception {
                userDirectory.addGroupMembers(groupContacts);
            }
        });
    }

    @Override
    public void deleteGroups(final List<String> groupIds, IOperationObserver observer) throws NabException {
        userDirectoryRequest(UserState.UPDATE_GROUPS, observer, new UserDirectoryRequest() {
            @Override
            public void run(UserDirectory userDirectory) throws Exception {
                userDirectory.deleteGroups(groupIds);
            }
        });
    }

    @Override
    public void refreshContacts(final boolean groups, IOperationObserver observer) throws NabException {
        // refreshContacts, modifyContacts and downloadSharedContacts all wait for UPDATE_CONTACTS.
        userDirectoryRequest(UserState.UPDATE_CONTACTS, observer, new UserDirectoryRequest() {
            @Override
            public void run(UserDirectory userDirectory) throws Exception {
                userDirectory.retrieveContacts(groups);
            }
        });
    }

    @Override
    public void modifyContacts(final List<Contact> contacts, IOperationObserver observer) throws NabException {
        userDirectoryRequest(UserState.UPDATE_CONTACTS, observer, new UserDirectoryRequest() {
            @Override
            public void run(UserDirectory userDirectory) throws Exception {
                userDirectory.modifyContacts(contacts);
            }
        });
    }

    @Override
    public void snapshot(final int days, IOperationObserver observer) throws NabException {
        userDirectoryRequest(UserState.SNAPSHOT, observer, new UserDirectoryRequest() {
            @Override
            public void run(UserDirectory userDirectory) throws Exception {
                // The sign of days picks the call. Any negative value, such as -1, takes a new
                // snapshot. Zero or more, such as 7, is passed to restoreSnapshot.
                if (days < 0) {
                    userDirectory.takeSnapshot();
                } else {
                    userDirectory.restoreSnapshot(days);
                }
            }
        });
    }

    @Override
    public void downloadSharedContacts(final Map<String, Object> extras, IOperationObserver observer) throws NabException {
        userDirectoryRequest(UserState.UPDATE_CONTACTS, observer, new UserDirectoryRequest() {
            @Override
            public void run(UserDirectory userDirectory) throws Exception {
                // A non-null direct-download entry takes precedence, and the sharer entries are
                // then not read.
                if (extras.get("CONTACTS_DIRECT_DOWNLOAD") != null) {
                    // the contact card's save of a shared contact: its ids in the app's copy
                    userDirectory.saveCloudContacts((List<String>) extras.get("CONTACTS_DIRECT_DOWNLOAD"));
                    return;
                }
                // Without the "SHARER" content type or a sharer contact, saveContacts receives an
                // empty list.
                List<JSONObject> contacts = new ArrayList<JSONObject>();
                CsContact sharer = (CsContact) extras.get("SHARER_CONTACT");
                if ("SHARER".equals(extras.get("content-type")) && sharer != null) {
                    // With first name "Jo" and a null last name, this gives "Jo " trimmed to "Jo".
                    // With both names null, it gives "", and the display name falls back to the
                    // email.
                    String name = ((sharer.getFirstName() == null ? "" : sharer.getFirstName()) + " "
                            + (sharer.getLastName() == null ? "" : sharer.getLastName())).trim();
                    JSONObject contact = new JSONObject().put("displayName", name.isEmpty() ? sharer.getEmail() : name);
                    // Phones and emails are added only when present, each as a one-element array.
                    if (sharer.getPhoneNumber() != null) {
                        contact.put("phones", new JSONArray().put(new JSONObject().put("number", sharer.getPhoneNumber())));
                    }
                    if (sharer.getEmail() != null) {
                        contact.put("emails", new JSONArray().put(new JSONObject().put("address", sharer.getEmail())));
                    }
                    contacts.add(contact);
                }
                userDirectory.saveContacts(contacts);
            }
        });
    }

    @Override
    public void getSharedContactOrGroup(final Map<String, Object> extras, IOperationObserver observer) throws NabException {
        // Unlike the other contact requests, this one passes a null key, so the answer's own
        // values reach the observer.
        userDirectoryRequest(UserState.UPDATE_CONTACTS, null, observer, new UserDirectoryRequest() {
            @Override
            public void run(UserDirectory userDirectory) throws Exception {
                // Both extras are passed as they are, and each is null when absent.
                userDirectory.retrieveSharedContacts((String) extras.get("resource_guid"), (String) extras.get("share_token"));
            }
        });
    }

    /** A user directory request whose answer comes to the observer under "alloperationresult". */
    interface UserDirectoryRequest {
        void run(UserDirectory userDirectory) throws Exception;
    }

    private void userDirectoryRequest(UserState state, IOperationObserver observer, UserDirectoryRequest request) throws NabException {
        // Fixes the key to "alloperationresult" for the common case.
        userDirectoryRequest(state, "alloperationresult", observer, request);
    }

    /** With a null key, the answer's own values come to the observer. */
    private void userDirectoryRequest(UserState state, String key, IOperationObserver observer, UserDirectoryRequest request) throws NabException {
        try {
            this.observer = observer;
            this.listener = new RemoteAccessImpl$UserDirectoryListener(this, state, key);
            // getUserDirectory is read inside the try, so a null directory fails inside run and
            // still becomes a NabException.
            request.run(sdkAccess.getUserDirectory());
        } catch (Exception e) {
            this.observer = null;
            dropListener();
            throw new NabException(e);
        }
    }

    @Override
    public void refreshActivity(IOperationObserver observer) throws NabException {
        try {
            this.observer = observer;
            // This uses activityListener and leaves the user directory listener field untouched.
            // On failure, only the observer is cleared.
            this.activityListener = new RemoteAccessImpl$RemoteAccessListener(this);
            // getRemoteAccess returns null after a service stop, and the resulting exception is
            // rethrown as a NabException.
            sdkAccess.getRemoteAccess().refreshActivity();
        } catch (Exception e) {
            this.observer = null;
            throw new NabException(e);
        }
    }

}
