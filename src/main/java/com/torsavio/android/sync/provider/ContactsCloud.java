/*
 * Builds the content URIs of the cloud contacts provider: one root under AUTHORITY, with contacts,
 * data, groups, groups_membership and accounts paths, a filter path under contacts and under
 * groups, and a lookup path under groups_membership. The nested classes hold only constants and
 * have private constructors, so none can be instantiated.
 */
package com.torsavio.android.sync.provider;

import android.net.Uri;

/**
 * Contract of the cloud contacts provider: the contacts, data rows, groups, group memberships and
 * accounts that contacts backup keeps of the address book in the cloud.
 */
public final class ContactsCloud {

    /**
     * A ContentResolver sends these URIs to the provider registered under this authority.
     */
    public static final String AUTHORITY = "com.bridato.syncdrive.android.ui.sync.provider.contactscloud";

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    private ContactsCloud() {
    }

    public static final class Contacts {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(ContactsCloud.CONTENT_URI, "contacts");
        public static final Uri CONTENT_FILTER_URI = Uri.withAppendedPath(CONTENT_URI, "filter");

        private Contacts() {
        }
    }

    public static final class Data {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(ContactsCloud.CONTENT_URI, "data");

        private Data() {
        }
    }

    public static final class Groups {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(ContactsCloud.CONTENT_URI, "groups");
        public static final Uri CONTENT_FILTER_URI = Uri.withAppendedPath(CONTENT_URI, "filter");

        private Groups() {
        }
    }

    public static final class GroupsMembership {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(ContactsCloud.CONTENT_URI, "groups_membership");
        public static final Uri CONTENT_LOOKUP_URI = Uri.withAppendedPath(CONTENT_URI, "lookup");

        private GroupsMembership() {
        }
    }

    public static final class Accounts {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(ContactsCloud.CONTENT_URI, "accounts");

        private Accounts() {
        }
    }
}
