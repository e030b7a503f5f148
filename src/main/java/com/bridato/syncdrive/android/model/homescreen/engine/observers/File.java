package com.bridato.syncdrive.android.model.homescreen.engine.observers;


public class File {
}
