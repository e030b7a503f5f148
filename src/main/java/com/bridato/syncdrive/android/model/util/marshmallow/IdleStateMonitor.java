package com.bridato.syncdrive.android.model.util.marshmallow;

import com.bridato.syncdrive.android.model.transport.PauseableTransport;

public interface IdleStateMonitor {
    void register(PauseableTransport arg0);
    void unregister(PauseableTransport arg0);
    void startMonitoring();

    interface OnIdleStateListener {
    }
}
