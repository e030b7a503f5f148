package com.bridato.syncdrive.android.model.nab.exceptions;


public class NabException {
    public int getErrorCode() {
        return 0;
    }
    public String getErrorMessage() {
        return null;
    }
}
