package com.bridato.syncdrive.android.model.application;

/**
 * Shows an error message to the user.
 */
public interface ErrorListener {
    void onError(String message);
}
