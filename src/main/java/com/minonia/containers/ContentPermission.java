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

    /** The names of a Permission and a Detail value. */
    private String permission;
    private String detail;

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
