package com.bridato.syncdrive.android.model.homescreen.engine;


public class TimeInterval {
    public int day;
    public int month;
    public int week;
}
