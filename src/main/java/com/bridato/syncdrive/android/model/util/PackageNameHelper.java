/*
 * Reads the package name from the injected Context, and the version code and name from the
 * PackageManager's PackageInfo for that name. getQualifiedName and prependPackageName both append
 * the suffix to the package name.
 */
package com.bridato.syncdrive.android.model.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The application's package name and version, and names (intent actions) built on the package
 * name.
 */
@Singleton
public class PackageNameHelper {

    private final Context context;

    @Inject
    public PackageNameHelper(Context context) {
        this.context = context;
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    /** The package name followed by the suffix, e.g. ".LOGOUT" gives "<package>.LOGOUT". */
    public String prependPackageName(String suffix) {
        return getPackageName() + suffix;
    }

    public String getQualifiedName(String suffix) {
        return prependPackageName(suffix);
    }

    public int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * A NameNotFoundException becomes null, which getVersionCode turns into 0 and getVersionName
     * into an empty string.
     */
    private PackageInfo getPackageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
