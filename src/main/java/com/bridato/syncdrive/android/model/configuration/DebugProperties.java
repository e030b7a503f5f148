/*
 * Injectable singleton whose static debug check returns false for either value of arg0.
 */
package com.bridato.syncdrive.android.model.configuration;

import javax.inject.Inject;
import javax.inject.Singleton;


@Singleton
public class DebugProperties {

    @Inject
    public DebugProperties() {
    }
    public static boolean isDebugEnabled(boolean arg0) {
        return false;
    }
}
