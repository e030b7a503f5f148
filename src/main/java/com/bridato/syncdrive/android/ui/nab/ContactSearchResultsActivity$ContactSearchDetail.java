package com.bridato.syncdrive.android.ui.nab;

import android.net.Uri;

/**
 * One search result row: a contact, or a group when groups are searched.
 */
class ContactSearchResultsActivity$ContactSearchDetail {

    final ContactSearchResultsActivity activity;
    int contactId;
    String contactWsgId;
    int favourite;
    String displayName;
    Uri pictureUri;
    String groupTitle;
    int groupId;
    String groupWsgId;

    ContactSearchResultsActivity$ContactSearchDetail(ContactSearchResultsActivity activity, byte unused) {
        this.activity = activity;
    }
}
