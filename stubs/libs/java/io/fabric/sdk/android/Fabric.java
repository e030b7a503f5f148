/*
 * Stand-in for Fabric (io.fabric.sdk.android, not served by any registry): Fabric.with keeps the
 * kits it is first given for this process; nothing is sent anywhere.
 */
package io.fabric.sdk.android;

public class Fabric {

    private static Fabric singleton;

    private final Kit[] kits;

    private Fabric(Kit[] kits) {
        this.kits = kits;
    }

    public static synchronized Fabric with(android.content.Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric(kits);
        }
        return singleton;
    }
}
