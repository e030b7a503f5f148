package com.minonia.containers.contacts;

import java.io.Serializable;

public class NativeContactData implements Serializable {
    // generated-members
    public void setEmailList(java.util.List<com.minonia.containers.contacts.EmailData> arg0) {
    }

    public void setGuid(String arg0) {
    }

    public void setMetaDataList(java.util.List<String> arg0) {
    }

    public void setName(String arg0) {
    }

    public void setPhoneList(java.util.List<com.minonia.containers.contacts.PhoneData> arg0) {
    }

    public void setPhotoUri(String arg0) {
    }
    // end-generated






}
