package com.bridato.syncdrive.android.model.nab.model;

public class Feature {
}
