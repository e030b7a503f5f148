package com.minonia.android.vault.sync;

/**
 * Attribute resource id holder with no entries in this module.
 */
public final class R$attr {
}
