package com.minonia.cloudsdk.api.pdbrowsable;

public interface IPDGroupspaceBrowsableManager {
    public interface IPDGroupspaceBrowsableCallback {
    }
}
