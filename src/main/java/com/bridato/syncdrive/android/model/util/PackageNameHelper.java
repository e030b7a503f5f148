package com.bridato.syncdrive.android.model.util;


public class PackageNameHelper {
    public String getPackageName() {
        return null;
    }
    public int getVersionCode() {
        return 0;
    }
    public String getVersionName() {
        return null;
    }
    public String prependPackageName(String arg0) {
        return null;
    }
    public String getQualifiedName(String arg0) {
        return null;
    }
}
