package com.bridato.syncdrive.android.model;

public class PageCountHelper {
}
