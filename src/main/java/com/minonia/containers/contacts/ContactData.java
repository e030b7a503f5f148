package com.minonia.containers.contacts;

import java.io.Serializable;

public class ContactData implements Serializable {
    protected String contactId;

    protected String displayName;

    protected String email;


    protected java.util.List<com.minonia.containers.contacts.EmailData> emailList;

    protected String firstName;

    protected Object group;

    protected Object groupGuid;

    protected String groupId;

    protected String groupName;

    protected String groupWsgUid;

    protected String guid;

    protected String lastName;

    protected String memberUid;

    protected java.util.List<String> metaDataList;

    protected String msisdn;

    protected String name;

    protected java.util.List<com.minonia.containers.contacts.PhoneData> phoneList;

    protected String phoneNumber;


    protected String photoUri;

    protected String pictureId;

    protected SendDataType sendDataType;

    protected String shareEmail;

    protected String shareNumber;

    protected boolean shared;

    protected boolean viewed;

    protected String wsgId;

    protected String wsgid;

    public String getContactId() {
        return contactId;
    }

    /** The display lines of the contact's phones and emails, as a picker shows them; null when none were loaded. */
    public String[] getDataItems() {
        return metaDataList == null ? null : metaDataList.toArray(new String[metaDataList.size()]);
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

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

    public String[] getSourceNameList() {
        return getDataItems();
    }

    public String getWsgId() {
        return wsgId;
    }

    public boolean hasNoGroup() {
        return false;
    }

    public boolean isShared() {
        return shared;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setEmail(String arg0) {
        this.email = arg0;
    }

    public void setEmailList(java.util.List<com.minonia.containers.contacts.EmailData> arg0) {
        this.emailList = arg0;
    }

    public void setFirstName(String arg0) {
        this.firstName = arg0;
    }

    public void setGroupGuid(String arg0) {
        this.groupGuid = arg0;
    }

    public void setGroupId(String arg0) {
        this.groupId = arg0;
    }

    public void setGroupName(String arg0) {
        this.groupName = arg0;
    }

    public void setGuid(String arg0) {
        this.guid = arg0;
    }

    public void setLastName(String arg0) {
        this.lastName = arg0;
    }

    public void setMemberUid(String arg0) {
        this.memberUid = arg0;
    }

    public void setMetaDataList(java.util.List<String> arg0) {
        this.metaDataList = arg0;
    }

    public void setMsisdn(String arg0) {
        this.msisdn = arg0;
    }

    public void setPhoneList(java.util.List<com.minonia.containers.contacts.PhoneData> arg0) {
        this.phoneList = arg0;
    }

    public void setPhoneNumber(String arg0) {
        this.phoneNumber = arg0;
    }

    public void setName(String arg0) {
        this.name = arg0;
    }

    public void setPhotoUri(String arg0) {
        this.photoUri = arg0;
    }

    public void setSendDataType(com.minonia.containers.contacts.SendDataType arg0) {
        this.sendDataType = arg0;
    }

    public void setShareEmail(String arg0) {
        this.shareEmail = arg0;
    }

    public void setShareNumber(String arg0) {
        this.shareNumber = arg0;
    }

    public void setShared(boolean arg0) {
        this.shared = arg0;
    }

    public void setViewed(boolean arg0) {
        this.viewed = arg0;
    }

    public void setWsgId(String arg0) {
        this.wsgId = arg0;
    }

    public void setWsgid(String arg0) {
        this.wsgid = arg0;
    }
}
