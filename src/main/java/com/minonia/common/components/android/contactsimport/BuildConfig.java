package com.minonia.common.components.android.contactsimport;

public final class BuildConfig {
}
