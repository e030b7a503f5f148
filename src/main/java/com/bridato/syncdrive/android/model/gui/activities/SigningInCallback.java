package com.bridato.syncdrive.android.model.gui.activities;


public interface SigningInCallback {
}
