package com.bridato.syncdrive.android.model.gui.fragments;

public class QueryLogicHelper {
}
