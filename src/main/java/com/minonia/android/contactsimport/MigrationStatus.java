/*
 * Immutable holder for the server's answer: all three fields are final and set once in the
 * constructor.
 */
package com.minonia.android.contactsimport;

/**
 * The contact import (CSAB) server's answer: {code, contactsMigrated, description}.
 */
public class MigrationStatus {

    private final String code;
    /**
     * Count of contacts the server reports as moved.
     */
    private final int contactsMigrated;
    private final String description;

    public MigrationStatus(String code, int contactsMigrated, String description) {
        this.code = code;
        this.contactsMigrated = contactsMigrated;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public int getContactsMigrated() {
        return contactsMigrated;
    }

    public String getDescription() {
        return description;
    }
}
