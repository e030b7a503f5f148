package com.bridato.syncdrive.android.model.mm;

import com.bridato.lcc.platform.Configuration;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.configuration.Client;
import com.minonia.util.Log;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Configuration provider for MM client APIs
 */
@Singleton
public class MmConfiguration implements Configuration {
    private final ApiConfigManager apiConfigManager;
    private final Log log;
    private final HashMap<String, String> properties = new HashMap<>();

    @Inject
    public MmConfiguration(final ApiConfigManager apiConfigManager, final Log log,
                           final Client client) {
        this.apiConfigManager = apiConfigManager;
        this.log = log;

        // Every value is stored as a string and returned unchanged by getParameter.
        properties.put("useProxy", "false");
        properties.put("acceptAnySslCert", "false");
        // Read once at construction, so later changes to the client identifier are not seen.
        properties.put("userAgent", client.getCustomIdentifier());
        properties.put("sendAuthorizationHeader", "true");
        properties.put("authorizationHttpHeaderName", "Authorization");
        properties.put("authorizationHttpHeaderValue", "NWB token=\"{token}\" authVersion=\"1.0\"");
        properties.put("useCookieContentProvider", "false");
        properties.put("useGZIP", "false");
        properties.put("disableCookies", "true");
        properties.put("logLevel", Integer.toString(4));

    }

    /**
     * This method should return the value of the specified parameter
     * 
     * @param paramName
     *            the parameter name
     * @return the value of the parameter, or null if it is unknown
     */
    @Override
    public final String getProperty(final String paramName) {
        String value = null;
        // Fixed entries are checked first; "defaultServer" is not one of them, so it is always
        // derived from the base URL.
        if (properties.containsKey(paramName)) {
            value = properties.get(paramName);
        } else if (paramName.equals("defaultServer")) {
            // the configured base URL without its last character
            value = apiConfigManager.getBaseUrl();
            // A base URL of 25 characters gives a 24-character server value.
            value = value.substring(0, value.length() - 1);
        }
        // Null for any name that is neither a fixed entry nor "defaultServer".
        return value;
    }
}
