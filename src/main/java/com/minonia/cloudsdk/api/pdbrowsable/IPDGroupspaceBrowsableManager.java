/*
 * Group space listing manager with a marker callback subtype, no new methods.
 */
package com.minonia.cloudsdk.api.pdbrowsable;

public interface IPDGroupspaceBrowsableManager extends IPDBrowsableManager {

    interface IPDGroupspaceBrowsableCallback extends IPDBrowsableCallback {
    }
}
