package com.minonia.android.vault.sync;

/**
 * Color resource id holder with no entries in this module.
 */
public final class R$color {
}
