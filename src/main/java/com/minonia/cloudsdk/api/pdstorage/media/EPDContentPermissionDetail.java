/*
 * Three constants naming a content permission detail, with no behavior attached.
 */
package com.minonia.cloudsdk.api.pdstorage.media;

public enum EPDContentPermissionDetail {
    /**
     * Reordering these constants changes their ordinal() values.
     */
    NONE, VIRUS, COPYRIGHT
}
