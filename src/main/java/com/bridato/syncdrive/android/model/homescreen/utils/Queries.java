package com.bridato.syncdrive.android.model.homescreen.utils;

public class Queries {
}
