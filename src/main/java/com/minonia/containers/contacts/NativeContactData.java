package com.minonia.containers.contacts;

import java.io.Serializable;

public class NativeContactData extends ContactData {
    protected java.util.List<com.minonia.containers.contacts.EmailData> emailList;

    protected String guid;

    protected java.util.List<String> metaDataList;

    protected String name;

    protected java.util.List<com.minonia.containers.contacts.PhoneData> phoneList;

    protected String photoUri;

    public void setEmailList(java.util.List<com.minonia.containers.contacts.EmailData> arg0) {
        this.emailList = arg0;
    }

    public void setGuid(String arg0) {
        this.guid = arg0;
    }

    public void setMetaDataList(java.util.List<String> arg0) {
        this.metaDataList = arg0;
    }

    public void setName(String arg0) {
        this.name = arg0;
    }

    public void setPhoneList(java.util.List<com.minonia.containers.contacts.PhoneData> arg0) {
        this.phoneList = arg0;
    }

    public void setPhotoUri(String arg0) {
        this.photoUri = arg0;
    }
}
