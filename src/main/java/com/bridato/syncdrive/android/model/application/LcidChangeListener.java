package com.bridato.syncdrive.android.model.application;


public interface LcidChangeListener {
}
