package com.bridato.syncdrive.android.model.homescreen.engine.cog;


public class File {
}
