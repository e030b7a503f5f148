package com.bridato.syncdrive.android.model.homescreen.containers.merge;


public class Merge {
}
