package com.minonia.android.vault.sync;

/**
 * Drawable resource id holder with no entries in this module.
 */
public final class R$drawable {
}
