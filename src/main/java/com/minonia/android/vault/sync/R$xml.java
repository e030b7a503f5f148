package com.minonia.android.vault.sync;

/**
 * XML resource id holder with no entries in this module.
 */
public final class R$xml {
}
