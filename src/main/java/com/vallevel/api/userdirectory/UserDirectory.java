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
}
