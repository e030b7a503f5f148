package com.bridato.syncdrive.android.model.util.marshmallow;

public interface LightIdleStateMonitor {

    interface OnLightIdleStateListener {
    }
}
