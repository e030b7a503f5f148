package com.minonia.android.vault.sync;

/**
 * Dimension resource id holder with no entries in this module.
 */
public final class R$dimen {
}
