package com.bridato.syncdrive.android.model.application;


public interface ErrorListener {
    boolean onError(String arg0);
}
