package com.bridato.syncdrive.android.model.timeline;

public class DateHelper {
}
