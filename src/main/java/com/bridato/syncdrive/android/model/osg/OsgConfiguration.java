/*
 * Answers configuration lookups by key with string values. Most answers come from a fixed map
 * filled once in the constructor, and two keys are computed on each call from ApiConfigManager.
 * getProperty checks the map first, then the two computed keys, and returns null for any other
 * key.
 */
package com.bridato.syncdrive.android.model.osg;

import com.bridato.lcc.platform.Configuration;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.configuration.Client;
import com.minonia.util.Log;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class OsgConfiguration implements Configuration {

    private final Log log;

    /**
     * Filled only in the constructor; every value is a string, so flags and numbers are stored as
     * text, e.g. logLevel as "4".
     */
    private final HashMap<String, String> settings = new HashMap<String, String>();
    private final ApiConfigManager apiConfigManager;

    @Inject
    public OsgConfiguration(ApiConfigManager apiConfigManager, Log log, Client client) {
        this.apiConfigManager = apiConfigManager;
        this.log = log;

        settings.put("useProxy", "false");
        settings.put("acceptAnySslCert", "false");
        settings.put("userAgent", client.getCustomIdentifier());
        settings.put("sendAuthorizationHeader", "true");
        settings.put("authorizationHttpHeaderName", "Authorization");
        // The value keeps a literal {token} placeholder; nothing in this class replaces it.
        settings.put("authorizationHttpHeaderValue", "NWB token=\"{token}\" authVersion=\"1.0\"");
        settings.put("useCookieContentProvider", "false");

        settings.put("useGZIP", "false");
        settings.put("disableCookies", "true");

        settings.put("logLevel", Integer.toString(4));
    }

    @Override
    public final String getProperty(String key) {
        final String value;
        // Map entries win over the computed keys, so a "defaultServer" or "bufferSize" entry added
        // to settings would hide the ApiConfigManager value.
        if (settings.containsKey(key)) {
            value = settings.get(key);
        } else if (key.equals("defaultServer")) {
            // the server is the login URL without its trailing character
            String urlLogin = apiConfigManager.getUrlLogin();
            // Drops exactly one character: a 20-character login URL yields its first 19, while an
            // empty URL makes substring(0, -1) throw StringIndexOutOfBoundsException.
            value = urlLogin.substring(0, urlLogin.length() - 1);
        } else if (key.equals("bufferSize")) {
            value = String.valueOf(apiConfigManager.getBufferSize());
        } else {
            // Unknown keys give null; a null key fails containsKey and then throws
            // NullPointerException at key.equals.
            value = null;
        }
        return value;
    }
}
