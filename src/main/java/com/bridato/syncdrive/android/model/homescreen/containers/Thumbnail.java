package com.bridato.syncdrive.android.model.homescreen.containers;


public class Thumbnail {
}
