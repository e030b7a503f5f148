package com.minonia.cloudsdk.impl.pdstorage.media.dv.user;

public class PlaylistDefinitionControllerImpl {
}
