package com.bridato.syncdrive.android.model;


public interface Constants {
    Object AuthResponseStage = null;

    class AuthResponseStage {
        public static final AuthResponseStage ALL_PASS = null;
        public static final AuthResponseStage ALL_BLOCKED = null;
        public static final AuthResponseStage OFFLINE_MODE_ONLY = null;
    }

    class CopyRightActionType {
        public static final CopyRightActionType SEND = null;
    }
}
