/*
 * Supplies string settings to the LCC platform through the Configuration interface. The settings
 * map is filled once in the constructor and only read afterwards. The one computed key,
 * defaultServer, is derived from ApiConfigManager on every call, so a changed server URL shows up
 * without rebuilding this singleton.
 */
package com.bridato.syncdrive.android.model.util.sync.dv;

import com.bridato.lcc.platform.Configuration;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.configuration.Client;
import com.minonia.storage.util.TextUtils;
import com.minonia.util.Log;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DvConfiguration implements Configuration {

    private final HashMap<String, String> settings = new HashMap<>();

    private final Log log;

    private final ApiConfigManager apiConfigManager;

    @Inject
    public DvConfiguration(ApiConfigManager amm, Log log, Client client) {
        this.apiConfigManager = amm;
        this.log = log;

        settings.put("useProxy", "false");
        settings.put("acceptAnySslCert", "false");
        settings.put("userAgent", client.getCustomIdentifier());
        settings.put("sendAuthorizationHeader", "true");
        settings.put("authorizationHttpHeaderName", "Authorization");
        // {token} stays literal in this template; nothing in this class substitutes it.
        settings.put("authorizationHttpHeaderValue", "NWB token=\"{token}\" authVersion=\"1.0\"");
        settings.put("useCookieContentProvider", "false");
        settings.put("useGZIP", "false");
        settings.put("disableCookies", "true");
        settings.put("logLevel", Integer.toString(4));

    }

    @Override
    public final String getProperty(String key) {
        String value = null;
        // Unknown keys return null. A null key is not in the map and then fails at key.equals with
        // a NullPointerException.
        if (settings.containsKey(key)) {
            value = settings.get(key);

        } else if (key.equals("defaultServer")) {
            final String server = apiConfigManager.getServerUrl();

            // the server URL is returned without its last character
            if (!TextUtils.isEmpty(server) && server.length() != 1) {
                // Example: "abc/" becomes "abc". A null, empty or one-character URL leaves value
                // null.
                value = server.substring(0, server.length() - 1);
            }
        }
        return value;
    }
}
