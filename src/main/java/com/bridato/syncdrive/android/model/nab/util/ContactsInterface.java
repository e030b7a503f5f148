package com.bridato.syncdrive.android.model.nab.util;


public interface ContactsInterface {
    /** Group rows of the membership lookup: key, wsgid, title, member count (read by position). */
    String[] GROUPS_PROJECTION = {"_id", "wsgid", "title", "member_count"};

    /** The contact columns the contact card reads for favourites and edits. */
    String[] CONTACTS_SELECTION_GUID_VERSION_PROJECTION = {"wsgid", "version", "favoriate", "guid"};
}
