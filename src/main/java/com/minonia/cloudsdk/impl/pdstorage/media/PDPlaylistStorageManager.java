package com.minonia.cloudsdk.impl.pdstorage.media;

public class PDPlaylistStorageManager {
}
