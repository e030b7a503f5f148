package com.bridato.syncdrive.android.model.nab.util;


public interface ContactsInterface {
    String[] GROUPS_PROJECTION = null;
}
