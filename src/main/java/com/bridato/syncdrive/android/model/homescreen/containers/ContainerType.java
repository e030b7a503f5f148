package com.bridato.syncdrive.android.model.homescreen.containers;


public enum ContainerType {
    images, videos, documents, music, contacts, albums;
}
