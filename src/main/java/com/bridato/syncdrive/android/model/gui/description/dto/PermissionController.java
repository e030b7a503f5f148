package com.bridato.syncdrive.android.model.gui.description.dto;

public class PermissionController {

    public static class PermissionAction {
    }

    public static class PermissionType {
    }
}
