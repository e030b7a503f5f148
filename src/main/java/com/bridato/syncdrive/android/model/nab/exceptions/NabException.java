package com.bridato.syncdrive.android.model.nab.exceptions;


public class NabException {
    public String getErrorCode() {
        return null;
    }
    public String getErrorMessage() {
        return null;
    }
}
