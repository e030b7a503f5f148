package com.bridato.syncdrive.android.model.manager.dto;

public class FileCacheInfo {
}
