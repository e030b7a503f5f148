/*
 * Checks a password-reset request on a background thread for resetPassword(). An empty value gives
 * INVALID_PARAMETER and a failed environment check reports that error. No request is sent, and
 * when both checks pass the callback receives nothing at all.
 */
package com.minonia.cloudsdk.impl.authentication.atp;

import com.minonia.cloudsdk.api.authentication.IAuthenticationManager;
import android.text.TextUtils;

import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.CloudSDKException.ErrorCode;
import com.minonia.cloudsdk.api.authentication.AuthenticationException;
import com.minonia.cloudsdk.api.authentication.IAuthenticationManager.IAuthenticationCallback;

class ATPAuthenticationManager$7 extends ATPAuthenticationManager$ATPAuthenticationManagerOperation {
     
    final IAuthenticationManager.IAuthenticationCallback callback;
    
    final ATPAuthenticationManager manager;
    
    /**
     * The value from resetPassword; the challenge type passed there is not kept.
     */
    final String value;

    ATPAuthenticationManager$7(ATPAuthenticationManager manager, String value, IAuthenticationManager.IAuthenticationCallback callback) {
        super();
        this.manager = manager;
        this.value = value;
        this.callback = callback;
    }
    
    @Override
    protected Object doInBackground(Object[] os) {
           return doOperation();
    }
    
    /**
     * Only validates the value and the environment.
     */
    @Override
    protected final Void doOperation() {
        try {
            // Null and empty strings are both refused.
            if (TextUtils.isEmpty(value)) {
                if (callback != null) {
                    callback.onError(new AuthenticationException(CloudSDKException.ErrorCode.INVALID_PARAMETER));
                } else {
                    // Without a callback, the error is thrown instead of reported.
                    throw new AuthenticationException(CloudSDKException.ErrorCode.INVALID_PARAMETER);
                }
            } else {
                // With no shareObject, the environment is not checked.
                if (this.manager.shareObject != null) {
                    CloudSDKException cse = this.manager.shareObject.checkEnvironment();
                    if (cse != null) {
                        if (callback != null) {
                            // No return is needed here; nothing follows but the final return.
                            callback.onError(new AuthenticationException(cse));
                        } else {
                            throw new AuthenticationException(cse);
                        }
                    }
                }
            }

        } catch (CloudSDKException e) {
            if (callback != null) {
                // Any CloudSDKException caught here is reported only as OPERATION_FAILED, and only
                // when a callback exists.
                callback.onError(new AuthenticationException(CloudSDKException.ErrorCode.OPERATION_FAILED));
            }
        }
        return null;
    }
}
