package com.bridato.syncdrive.android.model.musicplayer;

public class RemoteControlHelper {
}
