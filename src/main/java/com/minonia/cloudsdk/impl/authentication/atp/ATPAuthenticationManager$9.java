/*
 * Calls addGroupspaceRepositories on a background thread. initialize starts it when a stored
 * access token restores the session, and the task's result is always null.
 */
package com.minonia.cloudsdk.impl.authentication.atp;

import android.os.AsyncTask;

import com.minonia.cloudsdk.api.CloudSDKException;

class ATPAuthenticationManager$9 extends AsyncTask {

    final ATPAuthenticationManager manager;

    ATPAuthenticationManager$9(ATPAuthenticationManager manager) {
        super();
        this.manager = manager;
    }
    
    @Override
    protected Object doInBackground(Object[] os) {
           return refreshRepositories();
    }
    
    private  Void refreshRepositories() {
        try {
            manager.addGroupspaceRepositories();
        } catch (CloudSDKException ke) {
            // failures are ignored, the groupspaces are loaded again on the next refresh
        }

        return null;
    }
}
