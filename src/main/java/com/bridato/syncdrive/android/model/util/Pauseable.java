package com.bridato.syncdrive.android.model.util;


public interface Pauseable {
    boolean addPauseReason(int arg0);
    boolean removePauseReason(int arg0);
}
