package com.bridato.syncdrive.android.model.util.incompatibility;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bridato.syncdrive.android.model.R;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks at start whether apps that can't run beside this one are installed. The list names their
 * packages, separated by commas or white space. While one is installed, the start waits: the
 * screen shows the app and offers to uninstall it, and the callback hears when none is left.
 */
public class Incompatibility {

    private static final String TAG = "Incompatibility";

    public interface Callback {
        void onCompatibilityChecked();
    }

    private final Activity activity;
    private final Log log;
    private final List<String> listedPackages = new ArrayList<String>();
    private final List<String> installedPackages = new ArrayList<String>();
    private Callback callback;
    private BroadcastReceiver packageRemovedReceiver;

    public Incompatibility(Activity activity, String incompatibleApps, Log log) {
        this.activity = activity;
        this.log = log;
        if (incompatibleApps != null) {
            for (String name : incompatibleApps.split("[,\\s]+")) {
                if (name.length() > 0) {
                    listedPackages.add(name);
                }
            }
        }
        check();
    }

    private void check() {
        installedPackages.clear();
        PackageManager packageManager = activity.getPackageManager();
        for (String name : listedPackages) {
            try {
                packageManager.getPackageInfo(name, 0);
                installedPackages.add(name);
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
    }

    public boolean hasIncompatibility() {
        return !installedPackages.isEmpty();
    }

    /** The first incompatible app's icon, or null. */
    public Drawable getIcon() {
        try {
            return hasIncompatibility() ? activity.getPackageManager().getApplicationIcon(installedPackages.get(0)) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The message that names the first incompatible app, or null. */
    public CharSequence getMessage() {
        if (!hasIncompatibility()) {
            return null;
        }
        PackageManager packageManager = activity.getPackageManager();
        CharSequence label = installedPackages.get(0);
        try {
            label = packageManager.getApplicationLabel(packageManager.getApplicationInfo(installedPackages.get(0), 0));
        } catch (PackageManager.NameNotFoundException e) {
            // the package name stands for the label
        }
        return activity.getString(R.string.incompatible_app_message, label);
    }

    /** Asks the system to uninstall the first incompatible app. */
    public void uninstall() {
        if (hasIncompatibility()) {
            activity.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + installedPackages.get(0))));
        }
    }

    /** Listens for removed packages; the callback hears once no incompatible app is left. */
    public void listen(Callback callback) {
        this.callback = callback;
        if (packageRemovedReceiver == null) {
            packageRemovedReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    check();
                    log.d(TAG, "package removed, incompatible apps left: %d", installedPackages.size());
                    if (!hasIncompatibility() && Incompatibility.this.callback != null) {
                        Incompatibility.this.callback.onCompatibilityChecked();
                    }
                }
            };
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            activity.registerReceiver(packageRemovedReceiver, filter);
        }
    }

    /** Stops listening. */
    public void stopListening() {
        if (packageRemovedReceiver != null) {
            activity.unregisterReceiver(packageRemovedReceiver);
            packageRemovedReceiver = null;
        }
        callback = null;
    }
}
