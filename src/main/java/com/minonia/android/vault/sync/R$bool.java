package com.minonia.android.vault.sync;

/**
 * Boolean resource id holder with no entries in this module.
 */
public final class R$bool {
}
