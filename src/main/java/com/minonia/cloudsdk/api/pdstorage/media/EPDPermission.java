/*
 * Read-only or read-write access for media storage items.
 */
package com.minonia.cloudsdk.api.pdstorage.media;

public enum EPDPermission {
    READONLY, READWRITE
}
