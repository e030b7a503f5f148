/*
 * Stamps each outgoing HTTP request with client headers taken from Client. The platform and the
 * identifier are optional, while the user agent is always added from the custom identifier.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.configuration.Client;
import com.minonia.android.transport.http.ClientConfiguration;
import com.minonia.util.Log;

import org.apache.http.client.methods.HttpRequestBase;

class SyncDriveModule$5 implements ClientConfiguration {

    final SyncDriveModule module;

    final Client client;

    final Log log;

    SyncDriveModule$5(SyncDriveModule syncDriveModule, Client client, Log log) {
        this.module = syncDriveModule;
        this.client = client;
        this.log = log;
    }

    /** Adds the client platform, identifier and user agent headers when they are set. */
    @Override
    public final void configureRequest(HttpRequestBase httpRequestBase) {
        String platform = this.client.getPlatform();
        // Null and the empty string both skip the header, so a blank X-Client-Platform is never
        // sent.
        if (platform != null && !"".equals(platform)) {
            httpRequestBase.addHeader("X-Client-Platform", platform);
        }
        String identifier = this.client.getIdentifier();
        if (identifier != null && !"".equals(identifier)) {
            httpRequestBase.addHeader("X-Client-Identifier", identifier);
        }
        // Unlike the two headers above, this one has no emptiness check.
        httpRequestBase.addHeader("User-Agent", this.client.getCustomIdentifier());
    }
}
