package com.bridato.syncdrive.android.model.permission;

public class PermissionRequest {

    public static class Builder {
    }
}
