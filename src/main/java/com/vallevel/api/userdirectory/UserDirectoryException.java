package com.vallevel.api.userdirectory;

/**
 * A user directory request that could not be made.
 */
public class UserDirectoryException extends Exception {

    private static final long serialVersionUID = 1L;

    private final UserDirectoryRetCode code;

    public UserDirectoryException(UserDirectoryRetCode code) {
        super(String.valueOf(code));
        this.code = code;
    }

    public UserDirectoryRetCode getCode() {
        return code;
    }
}
