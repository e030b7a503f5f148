package com.bridato.syncdrive.android.model.util.marshmallow;

import com.bridato.syncdrive.android.model.transport.PauseableTransport;

public interface LightIdleStateMonitor {
    void register(PauseableTransport arg0);
    void unregister(PauseableTransport arg0);
    void startMonitoring();

    interface OnLightIdleStateListener {
    }
}
