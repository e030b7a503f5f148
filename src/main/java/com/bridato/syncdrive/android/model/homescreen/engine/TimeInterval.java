package com.bridato.syncdrive.android.model.homescreen.engine;

/**
 * The periods that the home screen groups items by: today, this week, this month.
 */
public enum TimeInterval {
    day, week, month
}
