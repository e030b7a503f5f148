package com.bridato.syncdrive.android.model.permission.constants;


public class TargetPermissions {
}
