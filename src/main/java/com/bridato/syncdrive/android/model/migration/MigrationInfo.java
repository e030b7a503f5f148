package com.bridato.syncdrive.android.model.migration;

public class MigrationInfo {
}
