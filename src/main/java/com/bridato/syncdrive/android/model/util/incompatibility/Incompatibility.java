package com.bridato.syncdrive.android.model.util.incompatibility;

public interface Incompatibility {
}
