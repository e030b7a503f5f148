package com.vallevel.api.userdirectory;

/**
 * Values that come with a user directory state.
 */
public enum UserStateKey {
    ERROR_CODE, STORAGE, RESPONSE_VALUE
}
