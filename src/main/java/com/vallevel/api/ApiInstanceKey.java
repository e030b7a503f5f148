package com.vallevel.api;

/**
 * The APIs of the contacts SDK, each reached through ApiLauncherFactory.getInstance.
 */
public enum ApiInstanceKey {
    API, SYNC, USER_DIRECTORY, REMOTE_ACCESS, PUSH_NOTIFICATION, CONTACTS_IMPORT
}
