package com.bridato.syncdrive.android.model.configuration;

public class AndroidVersion {
}
