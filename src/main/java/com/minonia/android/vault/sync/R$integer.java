package com.minonia.android.vault.sync;

/**
 * Integer resource id holder with no entries in this module.
 */
public final class R$integer {
}
