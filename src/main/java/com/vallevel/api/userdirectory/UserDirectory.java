package com.vallevel.api.userdirectory;

/**
 * The user's account on the contacts server: credentials, storage counts, push token, remote
 * accounts. Requests answer through the observers.
 */
public interface UserDirectory {

    void registerObserver(UserDirectoryObserver observer) throws UserDirectoryException;

    void unregisterObserver(UserDirectoryObserver observer) throws UserDirectoryException;

    /**
     * Signs the SDK in to the contacts server with the cloud session token.
     */
    void setCredentials(String serverUrl, String token) throws UserDirectoryException;

    boolean hasCredentials();

    /**
     * Returns the last known counts; with refresh true, asks the server and answers
     * RETRIEVE_STORAGE.
     */
    Storage retrieveStorage(boolean refresh) throws UserDirectoryException;

    void retrieveRemoteAccounts() throws UserDirectoryException;

    void setPushToken(String token) throws UserDirectoryException;

    /**
     * Lists the account's endpoints (devices and portals); answers RETRIEVE_ENDPOINTS with a list
     * of Endpoint.
     */
    void retrieveEndpoints() throws UserDirectoryException;

    /**
     * Removes an endpoint from the account; answers DELETE_ENDPOINT.
     */
    void deleteEndpoint(String endpointId) throws UserDirectoryException;

    /** The account's summary; answers RETRIEVE_ACCOUNT with its values (e.g. "email"). */
    void retrieveAccount() throws UserDirectoryException;

    /** Sets the account's email address; answers UPDATE_ACCOUNT with the account's values. */
    void updateAccount(String email) throws UserDirectoryException;

    /** Creates a contact group of the account with the given contacts; answers UPDATE_GROUPS. */
    void addGroup(String name, String accountName, java.util.List<String> contactIds) throws UserDirectoryException;

    /** Adds contacts to groups (group id to contact ids); answers UPDATE_GROUPS. */
    void addGroupMembers(java.util.Map<String, java.util.List<String>> members) throws UserDirectoryException;

    /** Deletes contact groups; answers UPDATE_GROUPS. */
    void deleteGroups(java.util.List<String> groupIds) throws UserDirectoryException;

    /** Takes the server's contacts, and with groups its groups, into the app's copy; answers UPDATE_CONTACTS. */
    void retrieveContacts(boolean groups) throws UserDirectoryException;

    /** Saves the set favourite flag and names of cloud contacts (by WSG id) and updates the app's copy; answers UPDATE_CONTACTS. */
    void modifyContacts(java.util.List<com.torsavio.android.wsgmodel.contactscommonobjects.Contact> contacts) throws UserDirectoryException;

    /** Keeps the device's address book as it is now: a later contacts restore is undone to it. Answers SNAPSHOT. */
    void takeSnapshot() throws UserDirectoryException;

    /** Takes the device's address book back to the snapshot if it was kept within days: the contacts added since go, once. Answers SNAPSHOT. */
    void restoreSnapshot(int days) throws UserDirectoryException;

    /** Adds the contacts ({displayName, phones[{number}], emails[{address}]}) to the device's address book. The address book before the day's first restore is kept, to undo them. Answers UPDATE_CONTACTS. */
    void saveContacts(java.util.List<org.json.JSONObject> contacts) throws UserDirectoryException;

    /**
     * Adds the contacts of a share holding a contact or a contact group, fetched with the share's token, to the app's copy.
     * Answers UPDATE_CONTACTS with "type" (contacts or groups), "resource_guid" (the share) and the group's "resource_name".
     */
    void retrieveSharedContacts(String shareUid, String shareToken) throws UserDirectoryException;

    /** Adds the app's copies of cloud contacts (by guid), such as a shared contact, to the device's address book. Answers UPDATE_CONTACTS. */
    void saveCloudContacts(java.util.List<String> guids) throws UserDirectoryException;
}
