package com.minonia.cloudsdk.impl.browsable.local;

public class PDLocalAlbumBrowsableManager {
}
