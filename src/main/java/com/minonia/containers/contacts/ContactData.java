package com.minonia.containers.contacts;

import java.io.Serializable;

public class ContactData implements Serializable {
    // generated-members
    public String getContactId() {
        return null;
    }

    public String[] getDataItems() {
        return null;
    }

    public String getDisplayName() {
        return null;
    }

    public String getEmail() {
        return null;
    }

    public java.util.List getEmailAddresses() {
        return null;
    }

    public java.util.List<com.minonia.containers.contacts.EmailData> getEmails() {
        return null;
    }

    public String getFirstName() {
        return null;
    }

    public Object getGroup() {
        return null;
    }

    public Object getGroupGuid() {
        return null;
    }

    public String getGroupId() {
        return null;
    }

    public String getGroupName() {
        return null;
    }

    public String getGroupWsgUid() {
        return null;
    }

    public String getGuid() {
        return null;
    }

    public String getLastName() {
        return null;
    }

    public String getMemberUid() {
        return null;
    }

    public String getMsisdn() {
        return null;
    }

    public String getName() {
        return null;
    }

    public int getPhoneNumber() {
        return 0;
    }

    public java.util.List getPhoneNumbers() {
        return null;
    }

    public java.util.List<com.minonia.containers.contacts.PhoneData> getPhones() {
        return null;
    }

    public String getPhotoUri() {
        return null;
    }

    public String getPictureId() {
        return null;
    }

    public String[] getSelectionOptions() {
        return null;
    }

    public String getSendDataType() {
        return null;
    }

    public String getShareEmail() {
        return null;
    }

    public int getShareNumber() {
        return 0;
    }

    public Object getSourceNameList() {
        return null;
    }

    public String getWsgId() {
        return null;
    }

    public boolean hasNoGroup() {
        return false;
    }

    public boolean isShared() {
        return false;
    }

    public boolean isViewed() {
        return false;
    }

    public void setEmail(String arg0) {
    }

    public void setEmailList(java.util.List<com.minonia.containers.contacts.EmailData> arg0) {
    }

    public void setFirstName(String arg0) {
    }

    public void setGroupGuid(String arg0) {
    }

    public void setGroupId(String arg0) {
    }

    public void setGroupName(String arg0) {
    }

    public void setGuid(String arg0) {
    }

    public void setLastName(String arg0) {
    }

    public void setMemberUid(String arg0) {
    }

    public void setMetaDataList(java.util.List<String> arg0) {
    }

    public void setMsisdn(String arg0) {
    }

    public void setPhoneList(java.util.List<com.minonia.containers.contacts.PhoneData> arg0) {
    }

    public int setPhoneNumber(String arg0) {
        return 0;
    }

    public void setPhotoUri(String arg0) {
    }

    public void setSendDataType(com.minonia.containers.contacts.SendDataType arg0) {
    }

    public void setShareEmail(String arg0) {
    }

    public void setShareNumber(String arg0) {
    }

    public void setShared(boolean arg0) {
    }

    public void setViewed(boolean arg0) {
    }

    public void setWsgId(String arg0) {
    }

    public void setWsgid(String arg0) {
    }
    // end-generated






}
