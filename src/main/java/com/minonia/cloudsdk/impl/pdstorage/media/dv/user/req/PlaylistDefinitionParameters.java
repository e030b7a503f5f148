package com.minonia.cloudsdk.impl.pdstorage.media.dv.user.req;

public class PlaylistDefinitionParameters {
}
