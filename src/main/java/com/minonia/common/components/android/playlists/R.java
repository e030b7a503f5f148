package com.minonia.common.components.android.playlists;

public final class R {
}
