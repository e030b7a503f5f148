package com.minonia.cloudshare;

/** Gives the intent that starts the service refreshing the share state. */
public interface NetworkInfoIntentProvider {
    android.content.Intent getNetworkInfoIntent(android.content.Context context);
}
