package com.vallevel.api.userdirectory;

/**
 * User directory requests reported to the observers.
 */
public enum UserState {
    RETRIEVE_STORAGE, SET_PUSH_TOKEN, RETRIEVE_REMOTE_ACCOUNTS, REFRESH_ACTIVITY, RETRIEVE_ENDPOINTS, DELETE_ENDPOINT, RETRIEVE_ACCOUNT, UPDATE_ACCOUNT,
    UPDATE_GROUPS, UPDATE_CONTACTS, SNAPSHOT
}
