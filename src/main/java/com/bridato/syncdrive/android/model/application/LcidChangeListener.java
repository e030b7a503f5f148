package com.bridato.syncdrive.android.model.application;

/**
 * The app's name for the Cloud SDK's listener of sign-in identity (LCID) changes: whatever listens
 * here can be handed to the SDK's authentication.
 */
public interface LcidChangeListener extends com.minonia.cloudsdk.impl.authentication.atp.LcidChangeListener {
}
