package com.bridato.syncdrive.android.model.nab.model;


public class Feature {
    public static final String CREATOR = "CREATOR";
    public boolean featureCode;
    public boolean quota;
    public boolean isDefault;
}
