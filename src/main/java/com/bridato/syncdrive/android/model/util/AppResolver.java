package com.bridato.syncdrive.android.model.util;


public class AppResolver {
    public boolean canResolve(String arg0, String arg1) {
        return false;
    }
}
