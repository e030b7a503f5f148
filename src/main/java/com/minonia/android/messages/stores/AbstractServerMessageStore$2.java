/*
 * Copies the authentication manager's current user id and access token into the store's shared
 * operation factory. executeWithRetry calls it before every attempt, so later requests use the
 * changed credentials.
 */
package com.minonia.android.messages.stores;

class AbstractServerMessageStore$2 implements AbstractServerMessageStore$CredentialsUpdater {
    final AbstractServerMessageStore store;

    AbstractServerMessageStore$2(AbstractServerMessageStore abstractServerMessageStore) {
        this.store = abstractServerMessageStore;
    }

    @Override
    public final void updateCredentials() {
        this.store.operationFactory.setUserId(this.store.authManager.getUserId());
        this.store.operationFactory.setAccessToken(this.store.authManager.getAccessToken());
    }
}
