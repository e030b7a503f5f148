/*
 * Receives push-messaging callbacks and passes them on. A new registration token goes to the
 * NabManager. An incoming message is first turned into a notification, then counted as a
 * "PushNotification" action, then handed to the NabManager. All collaborators come in through the
 * constructor and stay fixed for the singleton's life.
 */
package com.bridato.syncdrive.android.ui.gcm;

import android.os.Bundle;

import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.minonia.android.gcm.listener.GcmListener;
import com.minonia.syncdrive.android.nab.NabManager;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GcmListenerImpl implements GcmListener {

    @Inject
	public GcmListenerImpl(Log log, NabManager nabManager, GcmNotificationCreator gcmNotificationCreator,
                           InstrumentationManager instrumentationManager) {
        this.log = log;
		this.nabManager = nabManager;
        this.gcmNotificationCreator = gcmNotificationCreator;
		this.instrumentationManager = instrumentationManager;
	}

	private final Log log;

    private final GcmNotificationCreator gcmNotificationCreator;

	private final NabManager nabManager;
	
	private final InstrumentationManager instrumentationManager;
	
	@Override
	public final void onRegistrationIdReceived(String registrationToken) {
        // With a null NabManager the token is dropped without error.
        if(null != nabManager) {
		    nabManager.onPushTokenChanged(registrationToken);
        }
    }

	@Override
	public final void onMessageReceived(Bundle data) {
        // Notification handling and tracking run outside the try. If either throws, the exception
        // propagates and the NabManager never sees the message. Only exceptions from
        // onPushReceived are discarded.
        gcmNotificationCreator.handleNotification(data);
        instrumentationManager.trackAction("PushNotification");
		try {
            if (null != nabManager) {
                nabManager.onPushReceived(data);
            }
		}catch (Exception e){
		    // just eat 
		}
	}

}
