/*
 * A mutable Config backed by plain fields, filled in through setters and then handed to Importer.
 * The getters return each field as it was last set, with no defaults or checks, so an unset string
 * comes back null and an unset timeout comes back 0. UrlCreator and Importer read the config again
 * on every request, so setter calls affect any request made after them.
 */
package com.minonia.android.contactsimport;

public class DefaultConfig implements Config {

    private String baseUrl;
    private String extraPath;
    private String authToken;
    private String statusPath;
    private String pinPath;
    private String migratePath;
    private int timeout;

    @Override
    final public String getAuthToken() {
        return authToken;
    }

    /**
     * A null token makes Base send the request without an authorization header.
     */
    final public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    @Override
    final public String getBaseUrl() {
        return baseUrl;
    }

    final public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    final public void setExtraPath(String extraPath) {
        this.extraPath = extraPath;
    }

    @Override
    final public String getStatusPath() {
        return statusPath;
    }

    final public void setStatusPath(String statusPath) {
        this.statusPath = statusPath;
    }

    @Override
    final public String getPinPath () {
        return pinPath;
    }

    final public void setPinPath (String pinPath) {
        this.pinPath = pinPath;
    }

    @Override
    final public String getMigratePath () {
        return migratePath;
    }

    final public void setMigratePath (String migratePath) {
        this.migratePath = migratePath;
    }

    @Override
    final public int getTimeout() {
        return timeout;
    }

    // The argument is stored as given and used as the connect timeout.
    final public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
