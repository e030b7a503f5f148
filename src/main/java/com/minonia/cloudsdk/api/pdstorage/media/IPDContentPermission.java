/*
 * Wraps the permission detail for a piece of content.
 */
package com.minonia.cloudsdk.api.pdstorage.media;

public interface IPDContentPermission {
    EPDContentPermissionDetail getDetail();
}
