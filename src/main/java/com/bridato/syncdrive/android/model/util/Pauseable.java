package com.bridato.syncdrive.android.model.util;


public interface Pauseable {
}
