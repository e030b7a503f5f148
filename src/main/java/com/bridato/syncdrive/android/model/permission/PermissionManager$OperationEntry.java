package com.bridato.syncdrive.android.model.permission;

/**
 * A pending permission operation: the work to run once the user answered, and its arguments.
 */
class PermissionManager$OperationEntry {

    final PermissionCallable callable;
    final Object arguments;

    PermissionManager$OperationEntry(PermissionCallable callable, Object arguments) {
        this.callable = callable;
        this.arguments = arguments;
    }
}
