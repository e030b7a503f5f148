package com.bridato.syncdrive.android.model.util.marshmallow;

public interface IdleStateMonitor {

    interface OnIdleStateListener {
    }
}
