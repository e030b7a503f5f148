package com.vallevel.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * A component run by the device service.
 */
public interface IServiceComponent {

    void init(IServiceManager manager);

    void onStart(Bundle param);

    void onCommand(Intent intent);

    IBinder onBind(Intent intent);

    /** True while the component works in the background. */
    boolean isRunning();

    void onDestroy();
}
