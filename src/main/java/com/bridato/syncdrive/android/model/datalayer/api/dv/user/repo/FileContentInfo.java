package com.bridato.syncdrive.android.model.datalayer.api.dv.user.repo;

public class FileContentInfo {
}
