package com.minonia.cloudshare.api.db.dao;

public class CsDaoOperation {
    public CsDaoOperation(android.content.Context arg0, com.minonia.util.Log arg1) {
    }

    public java.util.List queryShares(String arg0, Object arg1, Object arg2, Integer arg3, boolean arg4, Object arg5, String arg6) {
        return null;
    }
}
