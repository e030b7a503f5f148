package com.bridato.syncdrive.android.model.homescreen.containers;

/**
 * The kinds of items the home screen shows.
 */
public enum ContainerType {
    images, videos, music, documents, contacts, messages, calls, albums, playlist, shares, groupspaces, interval
}
