/*
 * Wraps one platform RemoteControlClient built from a media button PendingIntent, and each method
 * passes its call straight through to it. editMetadata wraps the platform editor in
 * MetadataEditorCompat. That editor's put methods return the same editor, so changes chain, and
 * the remote control sees none of them until apply runs. RemoteControlHelper needs the raw client
 * to register it with the AudioManager.
 */
package com.bridato.syncdrive.android.model.musicplayer;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.media.RemoteControlClient;

/**
 * The lock screen and media button remote control of the player, over the platform's
 * RemoteControlClient.
 */
@SuppressWarnings("deprecation")
public class RemoteControlClientCompat {

    private final RemoteControlClient remoteControlClient;

    public RemoteControlClientCompat(PendingIntent mediaButtonIntent) {
        remoteControlClient = new RemoteControlClient(mediaButtonIntent);
    }

    /**
     * Package-private, so only code in this package, such as RemoteControlHelper's registration,
     * reaches the platform object.
     */
    final RemoteControlClient getActualRemoteControlClient() {
        return remoteControlClient;
    }

    public void setPlaybackState(int state) {
        remoteControlClient.setPlaybackState(state);
    }

    public void setTransportControlFlags(int transportControlFlags) {
        remoteControlClient.setTransportControlFlags(transportControlFlags);
    }

    /**
     * With startEmpty true the editor begins with no metadata; with false it keeps the values
     * already set.
     */
    public MetadataEditorCompat editMetadata(boolean startEmpty) {
        return new MetadataEditorCompat(remoteControlClient.editMetadata(startEmpty));
    }

    /** Changes the shown song's details; apply() hands them to the remote control. */
    public static class MetadataEditorCompat {

        private final RemoteControlClient.MetadataEditor editor;

        MetadataEditorCompat(RemoteControlClient.MetadataEditor editor) {
            this.editor = editor;
        }

        public MetadataEditorCompat putString(int key, String value) {
            editor.putString(key, value);
            return this;
        }

        public MetadataEditorCompat putLong(int key, long value) {
            editor.putLong(key, value);
            return this;
        }

        public MetadataEditorCompat putBitmap(int key, Bitmap bitmap) {
            editor.putBitmap(key, bitmap);
            return this;
        }

        public void apply() {
            editor.apply();
        }
    }
}
