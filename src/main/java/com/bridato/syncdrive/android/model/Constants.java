package com.bridato.syncdrive.android.model;

public interface Constants {

    class AuthResponseStage {
    }

    class CopyRightActionType {
    }
}
