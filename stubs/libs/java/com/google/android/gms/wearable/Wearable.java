/*
 * Stand-in for Google Play services' Wearable (com.google.android.gms.wearable, not served by any
 * registry): the Wearable API and its node API.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;

public final class Wearable {

    public static final Api API = new Api("Wearable.API");

    public static final NodeApi NodeApi = new NodeApi();

    private Wearable() {
    }
}
