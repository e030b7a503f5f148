/*
 * Supplies the token, base URL, three endpoint paths and timeout that the importer reads.
 */
package com.minonia.android.contactsimport;

public interface Config {

    String getAuthToken();

    String getBaseUrl();

    String getStatusPath();

    String getPinPath();

    String getMigratePath();

    int getTimeout();

}
