package com.minonia.syncdrive.android.nab.api;

import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.torsavio.android.wsgmodel.contactscommonobjects.Contact;

import java.util.List;
import java.util.Map;

/**
 * Remote calls of contacts backup: push token, remote accounts and the contacts activity.
 */
public interface RemoteAccessApi {
    void setPushToken(String token, IOperationObserver observer) throws NabException;

    void getRemoteAccounts(IOperationObserver observer) throws NabException;

    void refreshActivity(IOperationObserver observer) throws NabException;

    /** The account's endpoints, answered under "endpointList". */
    void getEndpoints(IOperationObserver observer) throws NabException;

    void deleteEndpoint(String endpointId, IOperationObserver observer) throws NabException;

    /** The account's summary (its "email"), answered as the result's values. */
    void getAccountSummary(IOperationObserver observer) throws NabException;

    void updateAccount(String email, IOperationObserver observer) throws NabException;

    /** Creates a contact group, adds contacts to groups or deletes groups; answers "alloperationresult". */
    void addGroup(String name, String accountName, List<String> contactIds, IOperationObserver observer) throws NabException;

    void addGroupContacts(Map<String, List<String>> groupContacts, IOperationObserver observer) throws NabException;

    void deleteGroups(List<String> groupIds, IOperationObserver observer) throws NabException;

    /** Takes the server's contacts (and, with groups, its groups) into the app's copy; answers "alloperationresult". */
    void refreshContacts(boolean groups, IOperationObserver observer) throws NabException;

    /** Saves the changed favourite flag or name of cloud contacts; answers "alloperationresult". */
    void modifyContacts(List<Contact> contacts, IOperationObserver observer) throws NabException;

    /** Keeps the address book as the point a restore is undone to, or (days >= 0) undoes the restore made within days. */
    void snapshot(int days, IOperationObserver observer) throws NabException;

    /**
     * Adds a share's sharer (a CsContact under "SHARER_CONTACT"), or the cloud contacts whose ids are under
     * "CONTACTS_DIRECT_DOWNLOAD", to the device's address book; answers "alloperationresult".
     */
    void downloadSharedContacts(Map<String, Object> extras, IOperationObserver observer) throws NabException;

    /**
     * Adds the contacts of a share (its "resource_guid") holding a contact or a contact group to the app's copy of the cloud
     * contacts, fetched with the share's "share_token"; answers "type" (contacts or groups), "resource_guid" and the group's
     * "resource_name".
     */
    void getSharedContactOrGroup(Map<String, Object> extras, IOperationObserver observer) throws NabException;
}
