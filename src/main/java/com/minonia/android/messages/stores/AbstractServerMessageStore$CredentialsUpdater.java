/*
 * Hook that executeWithRetry calls before each attempt to refresh request credentials.
 */
package com.minonia.android.messages.stores;

public interface AbstractServerMessageStore$CredentialsUpdater {
    void updateCredentials();
}
