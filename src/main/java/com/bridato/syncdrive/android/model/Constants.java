package com.bridato.syncdrive.android.model;

/**
 * Values shared by the classes that implement this interface.
 */
public interface Constants {

    /** How far the start-up authentication got: everything, offline use only, or nothing. */
    enum AuthResponseStage {
        ALL_PASS, OFFLINE_MODE_ONLY, ALL_BLOCKED
    }

    /** The action that the copyright notice is shown before. */
    enum CopyRightActionType {
        SEND
    }
}
