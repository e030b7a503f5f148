package com.minonia.android.vault.sync;

/**
 * Style resource id holder with no entries in this module.
 */
public final class R$style {
}
