/*
 * Describes this app client to the server. A platform value ("TABLET" or "HANDSET", from the
 * is_tablet resource) and a manufacturer/model identifier are computed once at construction.
 * addHeaders then attaches both to a REST request under fixed header names. Version and custom
 * identifier are mutable and set later by callers; addHeaders does not send them.
 */
package com.bridato.syncdrive.android.model.configuration;

import android.content.res.Resources;
import android.os.Build;

import com.bridato.syncdrive.android.model.R;
import com.minonia.syncdrive.android.nab.INabParameter;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class Client implements INabParameter  {

    private final String platform;
    private final String identifier;

    private final String name;
    private String version;
    private String customIdentifier;

    @Inject
    public Client(Resources resources) {
        // The platform is fixed for the object's lifetime; it is not re-read after a configuration
        // change.
        platform = resources.getBoolean(R.bool.is_tablet) ? "TABLET" : "HANDSET";
        final StringBuilder sb = new StringBuilder().append(Build.MANUFACTURER).append("/");
        // If the model is empty it falls back to the device, and if that is also empty to the
        // product. For example, manufacturer "X", an empty model and device "d1" give "X/d1".
        String modelName = Build.MODEL;
        if (modelName == null || modelName.length() == 0) {
            modelName = Build.DEVICE;
            if (modelName == null || modelName.length() == 0) {
                modelName = Build.PRODUCT;
            }
        }
        identifier = sb.append(modelName).toString();
        name = resources.getString(R.string.app_name);
    }

    /** The application's name, its label. */
    public final String getName() {
        return name;
    }

    /** The application's version name; SyncDrive sets it at start from the package. */
    public final String getVersion() {
        // Returns null until setVersion has been called.
        return version;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    @Override
    public final String getPlatformHeader() {
        return "X-Client-Platform";
    }

    @Override
    public final String getIdentifierHeader() {
        return "X-Client-Identifier";
    }


    @Override
    public final String getPlatform() {
        return platform;
    }

    @Override
    public final String getIdentifier() {

        return identifier;
    }

    public final String getCustomIdentifier() {
        // Returns null until setCustomIdentifier has been called.
        return customIdentifier;
    }

    public final void setCustomIdentifier(String customIdentifier) {
        this.customIdentifier = customIdentifier;
    }

    /** Adds the platform and identifier headers to a REST request. */
    public final void addHeaders(retrofit.RequestInterceptor.RequestFacade request) {
        request.addHeader(getPlatformHeader(), getPlatform());
        request.addHeader(getIdentifierHeader(), getIdentifier());
    }
}
