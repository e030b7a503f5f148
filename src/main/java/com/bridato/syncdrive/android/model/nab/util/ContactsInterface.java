package com.bridato.syncdrive.android.model.nab.util;

public interface ContactsInterface {
}
