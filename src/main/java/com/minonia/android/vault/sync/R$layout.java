package com.minonia.android.vault.sync;

/**
 * Layout resource id holder with no entries in this module.
 */
public final class R$layout {
}
