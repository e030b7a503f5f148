/*
 * Dagger 1 module providing a singleton GcmRegistrationManager built from a Log, AlarmManager,
 * Configuration and GcmListener. Because complete is false, those four must come from another
 * module in the same graph; library set to true stops unused-binding errors.
 */
package com.minonia.android.gcm;

import android.app.AlarmManager;

import com.minonia.android.gcm.listener.AbstractStateReceiver;
import com.minonia.android.gcm.listener.GcmListener;
import com.minonia.util.Log;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module(injects = {
        GcmIntentService.class, GcmRegistrationReceiver.class, MyGcmListenerService.class,
        RegistrationIntentService.class, AbstractStateReceiver.class
}, complete = false, library = true)
public class GcmLibraryModule {

    @Provides
    @Singleton
    GcmRegistrationManager provideGcmRegistrationManager(Log log,
                                                         AlarmManager alarmManager,
                                                         Configuration configuration,
                                                         GcmListener listener
    ) {

        // @Singleton makes this run once per object graph.
        return new GcmRegistrationManager(log, alarmManager, configuration, listener);
    }

}
