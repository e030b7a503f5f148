/*
 * Carries one shared refresh outcome. complete sets errorCode, with null meaning success, and then
 * completed, under this object's monitor before notifying the waiters in awaitResult.
 */
package com.minonia.cloudsdk.impl.authentication.atp;

import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.CloudSDKException.ErrorCode;

class ATPAuthenticationManager$AtomicResult {
       
       CloudSDKException.ErrorCode errorCode;
       boolean completed;
   final ATPAuthenticationManager manager;

           private ATPAuthenticationManager$AtomicResult(ATPAuthenticationManager manager) {
             this.manager = manager;
        }

           ATPAuthenticationManager$AtomicResult(ATPAuthenticationManager manager, byte marker) {
             this(manager);
        }
}
