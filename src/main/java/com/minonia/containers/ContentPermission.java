package com.minonia.containers;

/**
 * What the user may do with an item's content, stored by ordinal in the vault database.
 */
public class ContentPermission {

    public static enum Permission {
        FULL, READ_ONLY, NONE
    }

    public static enum Detail {
        NONE, COPYRIGHTED, DRM, UNSUPPORTED
    }
}
