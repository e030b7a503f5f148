package com.bridato.syncdrive.android.model.homescreen.containers;

public enum ContainerType {
}
