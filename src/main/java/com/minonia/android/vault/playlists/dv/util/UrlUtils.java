/*
 * Declares a pair of operations that encode and decode URL strings.
 */
package com.minonia.android.vault.playlists.dv.util;

public abstract interface UrlUtils
{
  public abstract String encodeUrl(String url);

  public abstract String decodeUrl(String url);
}
