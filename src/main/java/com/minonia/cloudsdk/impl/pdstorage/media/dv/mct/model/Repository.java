package com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.model;

/** A repository as DV lists it. */
public class Repository {
    public String name;
    public String type;
    public long totalUsage;
    public long lastModified;
}
