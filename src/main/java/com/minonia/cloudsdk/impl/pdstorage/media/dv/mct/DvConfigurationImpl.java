package com.minonia.cloudsdk.impl.pdstorage.media.dv.mct;

public class DvConfigurationImpl {
}
