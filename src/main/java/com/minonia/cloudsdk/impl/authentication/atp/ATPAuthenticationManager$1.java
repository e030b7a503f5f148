package com.minonia.cloudsdk.impl.authentication.atp;

/**
 * Keeps the session's authentication info on the new LCID when the helper reports a change.
 */
class ATPAuthenticationManager$1 implements LcidChangeListener {

    final ATPAuthenticationManager manager;

    ATPAuthenticationManager$1(ATPAuthenticationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLcidChanged(String dvUserUid, String contextToken) {
        if (manager.authenticationInfo != null) {
            manager.authenticationInfo.update(dvUserUid, contextToken, manager.storage.getUsername());
        }
    }
}
