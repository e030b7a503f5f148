package com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.model;

public class Repository {
}
