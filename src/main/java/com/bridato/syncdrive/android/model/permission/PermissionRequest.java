package com.bridato.syncdrive.android.model.permission;

/**
 * A request for runtime permissions: the request code the result comes back with, the permissions,
 * and the title and message of the explanation shown before the system prompt.
 */
public class PermissionRequest {

    private int requestCode;
    private final String[] permissions;
    private final String title;
    private final String message;

    PermissionRequest(Builder builder) {
        this.requestCode = builder.requestCode;
        this.permissions = builder.permissions;
        this.title = builder.title;
        this.message = builder.message;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    /** A builder holding this request's values, to make a changed copy. */
    public Builder toBuilder() {
        return new Builder(requestCode).setPermissions(permissions).setTitle(title).setMessage(message);
    }

    /** Builds a PermissionRequest. */
    public static class Builder {

        int requestCode;
        String[] permissions = new String[0];
        String title;
        String message;

        public Builder(int requestCode) {
            this.requestCode = requestCode;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions == null ? new String[0] : permissions;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public PermissionRequest build() {
            return new PermissionRequest(this);
        }
    }
}
