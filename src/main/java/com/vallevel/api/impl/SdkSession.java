package com.vallevel.api.impl;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * What the SDK's APIs share in the app's process: the context, the contacts server, the session
 * token and the extra headers of its requests.
 */
final class SdkSession {

    static volatile Context context;
    static volatile String serverUrl;
    static volatile String token;
    static volatile Map<String, String> headers = new HashMap<String, String>();
    static volatile String accountFilePath;

    private SdkSession() {
    }

    static boolean hasCredentials() {
        return serverUrl != null && token != null;
    }

    static WsgClient client() {
        return new WsgClient(serverUrl, token, headers);
    }
}
