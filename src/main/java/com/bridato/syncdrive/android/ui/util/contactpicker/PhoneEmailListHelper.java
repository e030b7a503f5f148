/*
 * Gathers a contact's phone numbers, email addresses and display lines, either from lists the
 * caller passes in or from the ContactsCloud provider, and groups picked contacts by group guid.
 * The phone, email and meta-data lists are instance state shared by fillNativeContact,
 * loadContactDetails and getMetaDataList. They accumulate across calls until clearLists runs, and
 * loadContactDetails clears them itself before reading. clearLists never touches the group guid
 * list, so addToGroup remembers every group it has seen over the helper's life. It either starts a
 * new GroupData or adds the contact to a matching one already in the caller's list.
 */
package com.bridato.syncdrive.android.ui.util.contactpicker;

import android.app.Activity;
import android.database.Cursor;
import android.text.TextUtils;

import com.torsavio.android.sync.provider.ContactsCloud;
import com.torsavio.android.wsgmodel.contactscommonobjects.EmailTypeEnum;
import com.bridato.syncdrive.android.model.util.Validator;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.fragments.ShareMetaDataFragment;
import com.bridato.syncdrive.android.ui.nab.util.ContactUtil;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.containers.contacts.ContactData;
import com.minonia.containers.contacts.EmailData;
import com.minonia.containers.contacts.GroupData;
import com.minonia.containers.contacts.NativeContactData;
import com.minonia.containers.contacts.PhoneData;
import com.minonia.cloudsdk.api.pdstorage.media.EPDPermission;
import com.minonia.cloudsdk.api.pdstorage.media.IPDMemberItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that creates phone and email lists from contacts or native contacts
 *
 */
public class PhoneEmailListHelper {

    /**
     * A contact picked for a groupspace: the permission it is invited with (read-only until
     * changed) and, for an existing member, the member it stands for.
     */
    public static class GroupspaceContactData extends NativeContactData {
        /**
         * New entries start read-only until setPermission changes that.
         */
        private EPDPermission permission = EPDPermission.READONLY;
        /**
         * Null unless the entry stands for an existing member.
         */
        private IPDMemberItem memberItem;

        public EPDPermission getPermission() {
            return permission;
        }

        public void setPermission(EPDPermission permission) {
            this.permission = permission;
        }

        public IPDMemberItem getMemberItem() {
            return memberItem;
        }

        public void setMemberItem(IPDMemberItem memberItem) {
            this.memberItem = memberItem;
        }

        /** A typed address, kept as ContactData's email. */
        public void setEmailAddress(String emailAddress) {
            setEmail(emailAddress);
        }

        /** The member's uid, kept as ContactData's member uid. */
        public void setUid(String uid) {
            setMemberUid(uid);
        }
    }


    /**
     * Display lines built for each accepted phone and email, in the order they were added.
     */
    private final List<String> metaDataList = new ArrayList<String>();

    /**
     * Accumulated phone and email entries; fillNativeContact and loadContactDetails append here
     * and give the contact copies.
     */
    List<PhoneData> phoneList = new ArrayList<PhoneData>();
    List<EmailData> emailList = new ArrayList<EmailData>();
    /**
     * Guids of groups already turned into a GroupData by createGroup; clearLists leaves this list
     * untouched.
     */
    private final List<String> groupGuidList = new ArrayList<String>();
    /**
     * Supplies resources for the sharing flags and the content resolver for provider queries.
     */
    private final Activity activity;


    public PhoneEmailListHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * groupGuidList is kept, so group membership carries over between contacts.
     */
    public final void clearLists() {
        phoneList.clear();
        emailList.clear();
        metaDataList.clear();
    }

    /**
     * Wraps fillNativeContact around a fresh NativeContactData, so the helper's accumulated lists
     * apply here too.
     */
    public final NativeContactData buildNativeContact(String name, String guid, String photoUri,
                                                      ArrayList<PhoneData> phoneList, ArrayList<EmailData> emailList) {
        final NativeContactData nativeContactData = new NativeContactData();
        fillNativeContact(nativeContactData, name, guid, photoUri, phoneList, emailList);
        return nativeContactData;
    }

    /**
     * Results are appended to this helper's lists, not to the argument lists, so entries from
     * earlier calls remain until clearLists runs; the contact takes copies of them. Phones and
     * emails are kept only when their sharing flag is enabled and Validator accepts them.
     */
    public final void fillNativeContact(final NativeContactData nativeContactData, String name, String guid, String photoUri,
                                        ArrayList<PhoneData> phoneList, ArrayList<EmailData> emailList) {
        boolean emailEnabled = activity.getResources().getBoolean(R.bool.email_sharing_enabled);
        boolean phoneEnabled = activity.getResources().getBoolean(
                R.bool.phone_sharing_enabled);

        // A null guid leaves whatever guid the object already had.
        if (guid != null) {
            nativeContactData.setGuid(guid);
        }

        nativeContactData.setName(name);
        nativeContactData.setPhotoUri(photoUri);
        if (phoneList != null) {
            for (PhoneData phoneData : phoneList) {
                // Concatenation produces a String for removeSpecialChars. Only this cleaned copy
                // is validated; the stored PhoneData and its display line keep the number as
                // given.
                String number = "" + phoneData.getPhoneNumber();

                number = NabUiUtils.removeSpecialChars(number);
                if (phoneEnabled && Validator.isValidPhoneNumber(number)) {
                    this.phoneList.add(phoneData);

                    // Phone lines use formatNamedValue, while email lines below use
                    // formatLabelValue.
                    metaDataList.add(ShareMetaDataFragment.formatNamedValue(
                            phoneData.getPhoneNumber(),
                            phoneData.getPhoneType()));
                }
            }
        }
        if (emailList != null) {
            for (EmailData emailData : emailList) {

                if (emailEnabled
                        && Validator.isValidEmail((CharSequence) emailData.getEmailAddress())) {
                    this.emailList.add(emailData);

                    metaDataList.add(ShareMetaDataFragment.formatLabelValue(
                            emailData.getEmailAddress(),
                            emailData.getEmailType()));
                }
            }
        }

        // The contact gets new list objects, so later appends to the helper's lists do not change
        // it.
        nativeContactData.setPhoneList(new ArrayList<PhoneData>(this.phoneList));
        nativeContactData.setEmailList(new ArrayList<EmailData>(this.emailList));
        nativeContactData.setMetaDataList(new ArrayList<String>(metaDataList));
    }

    /**
     * Reads column data2 of the cursor's current row as the first name; a null contact is left
     * alone.
     */
    public static void readNamePart2(Cursor cursor, ContactData contactData) {
        if (contactData != null) {
            contactData.setFirstName(cursor.getString(cursor.getColumnIndex("data2")));
        }
    }

    /**
     * Reads column data3 of the cursor's current row as the last name; a null contact is left
     * alone.
     */
    public static void readNamePart3(Cursor cursor, ContactData contactData) {
        if (contactData != null) {
            contactData.setLastName(cursor.getString(cursor.getColumnIndex("data3")));
        }
    }

    /* Set phone list and email list for a contact into contactData */
    public final void loadContactDetails(ContactData contactData) {
        // Without a guid nothing is queried, and the lists keep their previous contents.
        if (contactData != null && contactData.getGuid() != null) {
            Cursor dataCursor = activity
                    .getContentResolver()
                    .query(ContactsCloud.Data.CONTENT_URI, null, "guid=?",
                            new String[]{contactData.getGuid()}, null);
            // Clearing first makes the lists, and the copies set below, hold only this contact's
            // rows.
            clearLists();
            try {
            while (dataCursor.moveToNext()) {
                String dataItemType = dataCursor
                        .getString(dataCursor
                                .getColumnIndex("mimetype"));

                // Rows are told apart by mimetype; rows of any other type only trigger the contact
                // lookup below.
                if (dataItemType
                        .equals("vnd.vcast.cursor.item/phone_v2")) {
                    final PhoneData phoneData = new PhoneData();

                    final int type = dataCursor
                            .getInt(dataCursor
                                    .getColumnIndex("data2"));
                    // data2 holds a numeric type. When the mapping has no label for it, the custom
                    // label in data3 is used instead.
                    String phoneType = ContactUtil.phoneMapping.get(type);
                    if (TextUtils.isEmpty(phoneType)) {
                        phoneType = dataCursor
                                .getString(dataCursor
                                        .getColumnIndex("data3"));
                    }
                    phoneData.setPhoneType(phoneType);

                    phoneData.setPhoneNumber(dataCursor
                            .getString(dataCursor
                                    .getColumnIndex("data1")));

                    phoneList.add(phoneData);
                    // The contact gets a fresh copy after every row, so once the loop ends it
                    // holds all of this guid's phones; emails and meta lines work the same way. A
                    // phone row then an email row leave two meta lines, "<phone type>: <number>"
                    // then "<email type>: <address>".
                    contactData.setPhoneList(new ArrayList<PhoneData>(phoneList));

                    metaDataList.add(phoneData.getPhoneType() + ": "
                            + phoneData.getPhoneNumber());
                    contactData.setMetaDataList(new ArrayList<String>(metaDataList));
                } else if (dataItemType
                        .equals("vnd.vcast.cursor.item/email_v2")) {

                    final EmailData emailData = new EmailData();

                    final int type = dataCursor
                            .getInt(dataCursor.getColumnIndex("data2"));
                    String emailType = ContactUtil.emailMapping.get(type);
                    if (TextUtils.isEmpty(emailType)) {
                        emailType = dataCursor.getString(dataCursor.getColumnIndex("data3"));
                        // A custom label equal to PERSONAL, ignoring case, is shown as the mapped
                        // label for type 1 instead.
                        if (emailType != null && emailType.equalsIgnoreCase(EmailTypeEnum.PERSONAL.toString())) {
                            emailType = ContactUtil.emailMapping.get(1);
                        }
                    }
                    emailData.setEmailType(emailType);
                    emailData.setEmailAddress(dataCursor
                            .getString(dataCursor.getColumnIndex("data1")));

                    emailList.add(emailData);
                    contactData.setEmailList(new ArrayList<EmailData>(emailList));

                    metaDataList.add(emailData.getEmailType() + ": "
                            + emailData.getEmailAddress());
                    contactData.setMetaDataList(new ArrayList<String>(metaDataList));
                } else if (dataItemType.equals("vnd.vcast.cursor.item/name")) {

                    readNamePart2(dataCursor, contactData);
                    readNamePart3(dataCursor, contactData);
                }

                // This lookup sits inside the row loop, so it repeats for each data row, setting
                // the same wsgid and photo uri each time.
                Cursor contactCursor = activity
                        .getContentResolver()
                        .query(ContactsCloud.Contacts.CONTENT_URI,
                                new String[]{"wsgid", "photo_uri"},
                                "guid=?",
                                new String[]{contactData.getGuid()},
                                null);
                if (contactCursor.getCount() > 0) {
                    contactCursor.moveToFirst();
                    contactData.setWsgId(contactCursor.getString(contactCursor
                            .getColumnIndex("wsgid")));
                    // A null photo_uri leaves any photo uri the contact already had.
                    if (contactCursor.getString(contactCursor
                            .getColumnIndex("photo_uri")) != null) {
                        contactData.setPhotoUri(contactCursor.getString(contactCursor
                                .getColumnIndex("photo_uri")));
                    }
                }
                // Closed on each pass; the data cursor is closed in finally even if reading a row
                // throws.
                if (!contactCursor.isClosed()) {
                    contactCursor.close();
                }
            }
            } finally {
                dataCursor.close();
            }
        }
    }

    /**
     * Returns a new GroupData when the contact's group guid has not been seen. Otherwise it
     * returns null after adding the contact to each GroupData in namesList whose guid matches. For
     * example, the first contact of group G yields a new group holding it; a second G contact
     * returns null and joins the G entry the caller put in namesList. Objects of other types in
     * namesList are skipped.
     */
    public final GroupData addToGroup(ContactData contactData,
                                      List<Object> namesList) {
        GroupData groupData = null;
        if (groupGuidList != null && groupGuidList.size() > 0) {
            if (groupGuidList.contains((contactData.getGroupGuid()))) {
                for (Object data : namesList) {

                    if (data instanceof GroupData) {
                        GroupData groupData1 = ((GroupData) data);
                        if (groupData1.getGroupGuid()
                                .equals(contactData.getGroupGuid())) {
                            (groupData1).addContact(contactData);
                        }
                    }
                }
            } else {
                groupData = createGroup(contactData);
            }
        } else {

            groupData = createGroup(contactData);
        }
        return groupData;
    }

    /**
     * The name and WSG uid are copied only when the contact has a group. The contact is added only
     * if its group guid was not yet recorded in groupGuidList.
     */
    private GroupData createGroup(ContactData contactData) {

        GroupData groupData;

        groupData = new GroupData();
        groupData.setGroupGuid(contactData.getGroupGuid());
        // A contact without a group still gets a GroupData carrying its group guid, but no name or
        // WSG uid.
        if (!contactData.hasNoGroup()) {
            groupData.setGroupName(contactData.getGroupName());
            groupData.setGroupWSGUID(contactData.getGroupWsgUid());
        }
        // addToGroup calls this only for an unrecorded guid, so this check passes on that path and
        // the contact is always added.
        if (!groupGuidList.contains(contactData.getGroupGuid())) {
            groupGuidList.add((String) contactData.getGroupGuid());

            groupData.addContact(contactData);
        }
        return groupData;
    }

    /**
     * Returns the live list, so callers see later appends and the effect of clearLists.
     */
    public final List<String> getMetaDataList() {
        return metaDataList;
    }

    /**
     * Returns the live list, which grows with each new group.
     */
    public final List<String> getGroupGuids() {
        return groupGuidList;
    }

    /** The groupspace screens' names: the contact's phone and email lines, loaded as loadContactDetails does. */
    public final void buildMetaDataList(ContactData contactData) {
        loadContactDetails(contactData);
    }

    /**
     * Loads the contact exactly as loadContactDetails does, under another name.
     */
    public final void loadSourceNames(ContactData contactData) {
        loadContactDetails(contactData);
    }

    /** As the invite screen answers it: the guids of the groups picked. */
    public final List<String> getRecipientNames() {
        return getGroupGuids();
    }

}
