/*
 * Empty class with no fields or methods.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

public class SettingsDetails {}
