package com.minonia.android.vault.sync.dv.util;

/**
 * URL and query encoding used by the vault cache and its DV requests.
 */
public interface UrlUtils {
    String decodeUrl(String url);

    String decodeQuery(String query);

    String encodeQuery(String query);

    String encodeUriComponent(String urlFragment);

    String stripTrailingAsterisks(String value);
}
