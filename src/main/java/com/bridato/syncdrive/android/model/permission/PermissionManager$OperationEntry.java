package com.bridato.syncdrive.android.model.permission;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import com.bridato.syncdrive.android.model.permission.constants.Permissions;
import com.bridato.syncdrive.android.ui.gui.activities.BackupActionActivity;
import com.bridato.syncdrive.android.ui.gui.activities.GroupSpaceInviteActivity;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivity;
import com.bridato.syncdrive.android.ui.permission.activities.PermissionDialogActivity;

public class PermissionManager$OperationEntry {
    public Object operations;
    public Object listeners;
    public Object callable;
    public Object requestPermissions(Activity arg0, Object arg1, String arg2) {
        return null;
    }
    public boolean hasRequiredPermissions(Context arg0) {
        return false;
    }
    public void requestStoragePermission(FragmentActivity arg0) {
        
    }
    public boolean c() {
        return false;
    }
    public void checkPermissions(Context arg0) {
        
    }
    public boolean hasPermissions() {
        return false;
    }
    public void requestPermissions(Context arg0) {
        
    }
    public boolean hasStoragePermissions() {
        return false;
    }
    public void requestPermissions(GroupSpaceInviteActivity arg0, PermissionRequest arg1) {
        
    }
    public void onPermissionsResult(int arg0, int[] arg1) {
        
    }
    public boolean hasPermissions(Context arg0, String[] arg1) {
        return false;
    }
    public boolean checkContactsPermission(FragmentActivity arg0) {
        return false;
    }
    public boolean hasContactsPermission() {
        return false;
    }
    public void onRequestPermissionsResult(int arg0, int[] arg1) {
        
    }
    public void checkAllPermissions(RootActivity arg0) {
        
    }
    public void checkStoragePermission(RootActivity arg0) {
        
    }
    public Object createRequest(Context arg0, Permissions arg1) {
        return null;
    }
    public boolean hasMessagesPermission() {
        return false;
    }
    public boolean hasStoragePermission() {
        return false;
    }
    public boolean hasPhonePermission() {
        return false;
    }
    public boolean checkMessagesPermission(BackupActionActivity arg0) {
        return false;
    }
    public static Object allGranted(int[] arg0) {
        return null;
    }
    public boolean checkStorageAccess(Context arg0) {
        return false;
    }
    public boolean isPermissionDenied(Activity arg0, String arg1) {
        return false;
    }
    public boolean hasAllPermissions(Activity arg0, String[] arg1) {
        return false;
    }
    public void requestPermissionsIfMissing(Object arg0, String[] arg1, int arg2) {
        
    }
    public boolean hasPermission(PermissionDialogActivity arg0, String arg1) {
        return false;
    }
}
