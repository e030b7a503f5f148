/*
 * Takes a hash and a path through setters, keeping no state.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.req;


public class ContentRequest {
    public void setHash(String hash) {
        
    }
    public void setPath(String path) {
        
    }
}
