package com.bridato.syncdrive.android.model.util.timer;

public class TimeCalculator {
}
