/*
 * Carries one contact's names, numbers, emails, group and sharing details as plain fields behind
 * getters and setters. The phone, email and metadata lists are stored and returned as the very
 * objects passed in, so changes made through a getter's result show in this contact. getDataItems
 * turns the metadata list into a new array, and getSelectionOptions and getSourceNameList both
 * hand back that same conversion. No method checks fields against each other; for example, email
 * and the entries of emailList are set apart.
 */
package com.minonia.containers.contacts;

import java.io.Serializable;

public class ContactData implements Serializable {
    protected String contactId;

    protected String displayName;

    protected String email;


    /**
     * Read by both getEmails and getEmailAddresses; null until setEmailList stores the given list
     * itself.
     */
    protected java.util.List<com.minonia.containers.contacts.EmailData> emailList;

    protected String firstName;

    protected Object group;

    /**
     * Typed Object, while setGroupGuid takes a String, so getGroupGuid hands back that String when
     * the setter filled it.
     */
    protected Object groupGuid;

    protected String groupId;

    protected String groupName;

    protected String groupWsgUid;

    protected String guid;

    protected String lastName;

    protected String memberUid;

    /**
     * The source of getDataItems; each entry becomes one line of the array that method builds.
     */
    protected java.util.List<String> metaDataList;

    protected String msisdn;

    protected String name;

    protected java.util.List<com.minonia.containers.contacts.PhoneData> phoneList;

    protected String phoneNumber;


    protected String photoUri;

    protected String pictureId;

    /**
     * EMAIL or NUMBER, or null until setSendDataType runs.
     */
    protected SendDataType sendDataType;

    protected String shareEmail;

    protected String shareNumber;

    /**
     * Both flags start false and change only through their setters here.
     */
    protected boolean shared;

    protected boolean viewed;

    protected String wsgId;

    protected String wsgid;

    public String getContactId() {
        return contactId;
    }

    /** The display lines of the contact's phones and emails, as a picker shows them; null when none were loaded. */
    public String[] getDataItems() {
        // The array is sized to the list, so toArray fills it rather than allocating again. A
        // two-line list gives a new two-element array on each call, and an empty list gives a
        // zero-length one.
        return metaDataList == null ? null : metaDataList.toArray(new String[metaDataList.size()]);
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    /**
     * A raw-typed view of the same emailList that getEmails returns, so both see one list.
     */
    public java.util.List getEmailAddresses() {
        return emailList;
    }

    public java.util.List<com.minonia.containers.contacts.EmailData> getEmails() {
        return emailList;
    }

    public String getFirstName() {
        return firstName;
    }

    public Object getGroup() {
        return group;
    }

    public Object getGroupGuid() {
        return groupGuid;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupWsgUid() {
        return groupWsgUid;
    }

    public String getGuid() {
        return guid;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMemberUid() {
        return memberUid;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * A raw-typed view of the same phoneList that getPhones returns.
     */
    public java.util.List getPhoneNumbers() {
        return phoneList;
    }

    public java.util.List<com.minonia.containers.contacts.PhoneData> getPhones() {
        return phoneList;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public String getPictureId() {
        return pictureId;
    }

    /**
     * Gives a fresh array from getDataItems, so editing the array leaves the contact's list
     * unchanged.
     */
    public String[] getSelectionOptions() {
        return getDataItems();
    }

    public SendDataType getSendDataType() {
        return sendDataType;
    }

    public String getShareEmail() {
        return shareEmail;
    }

    public String getShareNumber() {
        return shareNumber;
    }

    /**
     * Has the same content as getSelectionOptions; both come from getDataItems.
     */
    public String[] getSourceNameList() {
        return getDataItems();
    }

    public String getWsgId() {
        return wsgId;
    }

    /**
     * Answers false whatever the group fields hold.
     */
    public boolean hasNoGroup() {
        return false;
    }

    public boolean isShared() {
        return shared;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getEmails and
     * getEmailAddresses.
     */
    public void setEmailList(java.util.List<com.minonia.containers.contacts.EmailData> emailList) {
        this.emailList = emailList;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * The String lands in the Object-typed groupGuid field.
     */
    public void setGroupGuid(String groupGuid) {
        this.groupGuid = groupGuid;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMemberUid(String memberUid) {
        this.memberUid = memberUid;
    }

    /**
     * Replaces the source of getDataItems; passing null makes that method and its two callers
     * return null.
     */
    public void setMetaDataList(java.util.List<String> metaDataList) {
        this.metaDataList = metaDataList;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    /**
     * Stores the caller's list itself, which getPhones and getPhoneNumbers then return.
     */
    public void setPhoneList(java.util.List<com.minonia.containers.contacts.PhoneData> phoneList) {
        this.phoneList = phoneList;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public void setSendDataType(com.minonia.containers.contacts.SendDataType sendDataType) {
        this.sendDataType = sendDataType;
    }

    public void setShareEmail(String shareEmail) {
        this.shareEmail = shareEmail;
    }

    public void setShareNumber(String shareNumber) {
        this.shareNumber = shareNumber;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public void setWsgId(String wsgId) {
        this.wsgId = wsgId;
    }

    /**
     * Writes wsgid, a field kept apart from wsgId; getWsgId does not read what this sets.
     */
    public void setWsgid(String wsgid) {
        this.wsgid = wsgid;
    }
}
