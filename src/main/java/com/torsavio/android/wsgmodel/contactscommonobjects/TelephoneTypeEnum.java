package com.torsavio.android.wsgmodel.contactscommonobjects;

/**
 * Telephone number labels of a WSG contact.
 */
public enum TelephoneTypeEnum {
    MOBILE, HOME, WORK, FAX, OTHER
}
