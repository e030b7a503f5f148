package com.vallevel.api.userdirectory;

/**
 * Outcome of a user directory request.
 */
public enum UserDirectoryRetCode {
    NO_ERROR, ERROR_AUTHENTICATION, ERROR_NETWORK, ERROR_SERVER
}
