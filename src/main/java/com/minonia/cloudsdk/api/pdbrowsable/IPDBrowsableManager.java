package com.minonia.cloudsdk.api.pdbrowsable;

public interface IPDBrowsableManager {
}
