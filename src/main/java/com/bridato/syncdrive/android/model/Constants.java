package com.bridato.syncdrive.android.model;


public interface Constants {

    class AuthResponseStage {
        public static final String ALL_PASS = "ALL_PASS";
        public static final String ALL_BLOCKED = "ALL_BLOCKED";
        public static final String OFFLINE_MODE_ONLY = "OFFLINE_MODE_ONLY";
    }

    class CopyRightActionType {
        public static final String SEND = "SEND";
    }
}
