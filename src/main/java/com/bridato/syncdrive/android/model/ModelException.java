package com.bridato.syncdrive.android.model;


public class ModelException {
    public String getMessage() {
        return null;
    }
    public String getCode() {
        return null;
    }
    public void setCode(String arg0) {
        
    }
}
