/*
 * Injectable singleton with no state or behaviour beyond its empty constructor.
 */
package com.bridato.syncdrive.android.model.util;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DescriptionItemHelper {

    @Inject
    public DescriptionItemHelper() {
    }

}
