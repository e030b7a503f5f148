package com.torsavio.android.wsgmodel.contactscommonobjects;

/**
 * Email address labels of a WSG contact.
 */
public enum EmailTypeEnum {
    PERSONAL, WORK, OTHER
}
