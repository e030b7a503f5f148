/*
 * Kinds of cloud item a key names, as IPDKey.getType returns.
 */
package com.minonia.cloudsdk.api;

public enum EPDItemType {
    FILE, FOLDER, ALBUM, PLAYLIST, REPOSITORY, GROUPSPACE, MEDIA
}
