/*
 * Stand-in for Google Play services' GoogleApiClient (com.google.android.gms.common.api, not
 * served by any registry; Play services are not rebuilt). It connects at once, to the APIs it was
 * built with, on this device only.
 */
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GoogleApiClient {

    private final List<Api> apis;
    private boolean connected;

    GoogleApiClient(List<Api> apis) {
        this.apis = apis;
    }

    public void blockingConnect(long timeout, TimeUnit unit) {
        connected = !apis.isEmpty();
    }

    public boolean isConnected() {
        return connected;
    }

    public static class Builder {

        private final List<Api> apis = new ArrayList<Api>();

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(apis);
        }
    }
}
