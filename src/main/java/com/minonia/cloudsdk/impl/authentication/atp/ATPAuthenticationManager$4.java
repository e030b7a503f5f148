/*
 * Refreshes the default repository's access token on a background thread for refreshAccessToken(),
 * after an environment check. It hands the new token to onSuccess, or the AuthenticationException
 * to onError.
 */
package com.minonia.cloudsdk.impl.authentication.atp;

import com.minonia.cloudsdk.api.authentication.IAuthenticationManager;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.authentication.AuthenticationException;
import com.minonia.cloudsdk.api.authentication.IAuthenticationManager.IRefreshTokenCallback;

class ATPAuthenticationManager$4 extends ATPAuthenticationManager$ATPAuthenticationManagerOperation {
     
    final IAuthenticationManager.IRefreshTokenCallback callback;
    
    final ATPAuthenticationManager manager;

    ATPAuthenticationManager$4(ATPAuthenticationManager manager, IAuthenticationManager.IRefreshTokenCallback callback) {
        super();
        this.manager = manager;
        this.callback = callback;
    }
    
    @Override
    protected Object doInBackground(Object[] os) {
           return doOperation();
    }
    
    @Override
    protected final Void doOperation() {
        try {
            
            if (this.manager.shareObject != null) {
                CloudSDKException cse = this.manager.shareObject.checkEnvironment();
                // With no callback, an environment error is not reported and the refresh still
                // runs.
                if (cse != null && this.callback != null) {
                    this.callback.onError(new AuthenticationException(cse));
                    return null;
                }
            }
            
            // "1" is the id refreshToken uses for the default repository; a refresh already
            // running for it is joined rather than repeated.
            String token = this.manager.refreshToken("1");

            if (this.callback != null) {
                this.callback.onSuccess(token);
            }
        } catch (AuthenticationException e) {
            if (this.callback != null) {
                // Errors from refreshToken already carry codes such as OPERATION_FAILED or
                // OPERATION_UNAUTHORIZED.
                this.callback.onError(e);
            }
        }

        return null;
    }
}
