/*
 * Lets concurrent token refreshes for the same vault id share one run. tryLock lets only the first
 * caller claim an id by inserting a result entry. Other callers use awaitResult and wait on that
 * entry's monitor until complete removes it, stores the error code and wakes them. The map is
 * guarded by its own monitor, and awaitResult never holds both locks at once.
 */
package com.minonia.cloudsdk.impl.authentication.atp;

import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.CloudSDKException.ErrorCode;

import java.util.HashMap;
import java.util.Map;

class ATPAuthenticationManager$AtomicBooleanMap {
    
    final ATPAuthenticationManager manager;
    
private Map<String, ATPAuthenticationManager$AtomicResult> results;

public ATPAuthenticationManager$AtomicBooleanMap(ATPAuthenticationManager manager) {
    super();
    this.manager = manager;
    this.results = new HashMap<String, ATPAuthenticationManager$AtomicResult>();
}

public final boolean tryLock(String vaultId){
    synchronized (this.results) {
        ATPAuthenticationManager$AtomicResult result = this.results.get(vaultId);
            if (result == null){
                // The byte argument only selects the constructor.
                this.results.put(vaultId, new ATPAuthenticationManager$AtomicResult(this.manager, (byte) 0));
                return true;
        }
        return false;
    }
}

public final ATPAuthenticationManager$AtomicResult awaitResult(String vaultId) throws InterruptedException {
    ATPAuthenticationManager$AtomicResult result;
    synchronized(this.results) {
        result = this.results.get(vaultId);
    }
    
    if (result == null) {
        // the pending request has already completed
        return null;
    }
    
    synchronized (result) {
        // Looping on completed guards against spurious wakeups.
        while (!result.completed) {
            result.wait();
        }
    }
    
    return result;
}

public final void complete(String vaultId, CloudSDKException.ErrorCode errorCode){
    synchronized (this.results) {
        // Removing the entry first lets the next tryLock for this id start a fresh refresh.
        ATPAuthenticationManager$AtomicResult result = this.results.remove(vaultId);
        
        synchronized (result) {
            result.errorCode = errorCode;
            result.completed = true;
            result.notifyAll();
        }
    }

}
}
