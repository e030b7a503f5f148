package com.minonia.cloudshare.api.db.dao;

public class CsDaoOperation {
    // generated-members
    public CsDaoOperation(android.content.Context arg0, com.minonia.util.Log arg1) {
    }
    // end-generated

}
