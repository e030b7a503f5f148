/*
 * Declares an empty final class with no fields or methods.
 */
package com.minonia.common.components.android.playlists;

public final class R$bool { }
