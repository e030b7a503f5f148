/*
 * Lets long-running playlist work ask whether the caller has cancelled it.
 */
package com.minonia.android.vault.playlists.dv;

public interface Callback {

    public boolean isCancelled();
}
