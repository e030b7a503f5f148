package com.bridato.syncdrive.android.model.application;


public interface ErrorListener {
    void onError(String arg0);
}
