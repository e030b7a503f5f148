package com.minonia.cloudsdk.impl.authentication.atp;

/** Told when sign-in moves the session to another LCID (user id and context token). */
public interface LcidChangeListener {
    void onLcidChanged(String dvUserUid, String contextToken);
}
