package com.vallevel.api.userdirectory;

/**
 * What a count of the cloud storage is of.
 */
public enum Storage$Type {
    CONTACT, CONTACT_NO_ACCOUNT
}
