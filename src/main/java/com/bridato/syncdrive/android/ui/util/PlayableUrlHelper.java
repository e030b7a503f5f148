/*
 * Builds stream URLs from the configured base URL, an item id and a query parameter holding the
 * authentication token, and can append that parameter to any URL. The token is read on every call
 * and never cached here, so each URL carries the token current at that moment.
 */
package com.bridato.syncdrive.android.ui.util;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.minonia.auth.AuthenticationManager;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Helper responsible for creating playable urls for a given item reference id info
 *
 */
@Singleton
public class PlayableUrlHelper {
    private final ApiConfigManager apiConfigManager;
    private final AuthenticationManager authenticationManager;

    @Inject
    public PlayableUrlHelper(ApiConfigManager apiConfigManager,AuthenticationManager authenticationManager) {
        this.apiConfigManager = apiConfigManager;
        this.authenticationManager = authenticationManager;
    }

    public final String getMp3PlayableUrl (String itemId) {
        String baseNabUrl = apiConfigManager.getNabBaseUrl();
        // For a base of "B/" and item "42" this yields "B/alternate/42/MP3?NWB=" followed by the
        // token.
        return baseNabUrl + "alternate/" + itemId + "/MP3" + "?NWB=" + authenticationManager.getAuthToken();
    }
    
    public final String getPlayableUrl (String itemId) {
        String baseNabUrl = apiConfigManager.getNabBaseUrl();
        return baseNabUrl + "alternate/" + itemId + "/" + apiConfigManager.getAlternativeStreamRel() + "?NWB=" + authenticationManager.getAuthToken();
    }
    
    public final String appendNwbParam(String url) {
        // Uses "&" if the url already contains "?" ("x?a=1" gives "x?a=1&NWB=t"), else "?" ("x"
        // gives "x?NWB=t"); url must be non-null.
        final String param = url.lastIndexOf("?") != -1 ? "&" : "?";
        return String.format("%s%sNWB=%s", url, param, authenticationManager.getAuthToken());       
    }
}
