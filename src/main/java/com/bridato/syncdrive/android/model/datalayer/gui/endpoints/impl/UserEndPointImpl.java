/*
 * Starts, replaces and cancels the authentication task, and holds the collaborators that
 * AuthTokenTask reads directly through package-private fields. Each start cancels an unfinished
 * earlier task and launches a config validation thread and a new AuthTokenTask, which run side by
 * side. If the validation thread gets no carrier details while a config is stored and the task is
 * running, it aborts authentication and cancels the task. cancelAuthTokenTask makes the same
 * abort-and-cancel call on request.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl;

import com.minonia.configs.carrier.CarrierDetails;
import android.content.Context;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.application.DefaultRepositoryManager;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.configuration.ApiConfigUpdater;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.UserEndPoint;
import com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.minonia.auth.AuthenticationManager;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.auth.sng.SnsAuthToken;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.syncdrive.android.nab.NabManager;
import com.minonia.util.Log;

import java.util.Vector;

import javax.inject.Inject;
import javax.inject.Provider;

public class UserEndPointImpl implements Constants, UserEndPoint {

	private final Log log;

	final Context context;

	final Provider<IntentActivityManager> intentActivityManagerProvider;

	final PreferencesEndPoint preferencesEndPoint;

	final AuthenticationManager authenticationManager;

	final ApiConfigUpdater apiConfigUpdater;

	final ApiConfigManager apiConfigManager;

	final AuthenticationStorage authenticationStorage;

	final DefaultRepositoryManager repositoryManager;

	final NabManager nabManager;

	final CloudSDK cloudSdk;

    /**
     * Holds the most recently started task; the validation thread reads it to decide whether to
     * cancel.
     */
    private AsyncTask<Void, Void, Void> authTask = null;

    /**
     * Replaced on every start; an earlier thread is not stopped and runs to its end.
     */
    private Thread offlineConfigValidationThread;

    /**
     * Downloads the config in parallel with authentication. A configuration without a carrier while
     * the auth task is running aborts authentication and cancels the task.
     */
    private class OfflineConfigValidationThread extends Thread {
        @Override
        public void run() {
            try {
                // Always forces a download (true), unlike AuthTokenTask, which fetches
                // conditionally when a config already exists.
                CarrierDetails carrierDetails = apiConfigUpdater.fetchCarrierDetails(true);
                // A failed download (no configuration) leaves the task running, to report it.
                if (carrierDetails == null && apiConfigUpdater.hasConfig() && authTask != null && authTask.getStatus() == AsyncTask.Status.RUNNING) {
                    authenticationManager.abortAuthentication();
                    authTask.cancel(true);
                }
            } catch (Exception exception) {
                // a failed validation leaves the running task alone
            }
        }
    }

	@Inject
	public UserEndPointImpl(Context context,
			Provider<IntentActivityManager> intentActivityManagerProvider,
			AuthenticationManager authenticationManager,
			Log log,
			ApiConfigUpdater apiConfigUpdater,
			ApiConfigManager apiConfigManager,
			AuthenticationStorage authenticationStorage,
			DefaultRepositoryManager repositoryManager,
			PreferencesEndPoint preferencesEndPoint,
			NabManager nabManager, CloudSDK cloudSDK) {
		this.context = context;
		this.authenticationManager = authenticationManager;
		this.intentActivityManagerProvider = intentActivityManagerProvider;
		this.log = log;
		this.apiConfigUpdater = apiConfigUpdater;
		this.apiConfigManager = apiConfigManager;
		this.authenticationStorage = authenticationStorage;
		this.repositoryManager = repositoryManager;
		this.preferencesEndPoint = preferencesEndPoint;
		this.nabManager = nabManager;
		this.cloudSdk = cloudSDK;
	}

	@Override
	public final void startAuthentication(GuiCallback<SnsAuthToken> callback, boolean isStartApp) {
        // Both token flags are false, so getAuthToken is called with false, false, false.
        startAuthTokenTask(callback,false,false);
	}

	@Override
	public final void startAuthTokenTask(final GuiCallback<SnsAuthToken> callback,
                                   final boolean refreshConditionally,
                                   final boolean retryOnFailure)
	{
        // An unfinished earlier task is cancelled and dropped, so at most one task is tracked at a
        // time.
        if (authTask != null)
		{
			if (authTask.getStatus() != AsyncTask.Status.FINISHED)
			{
				authTask.cancel(true);
			}
            authTask = null;
		}

		// The thread starts before the new task is stored in authTask, so it checks whichever task
		// authTask holds when it gets to the check.
		offlineConfigValidationThread = new OfflineConfigValidationThread();
		offlineConfigValidationThread.start();

		authTask = new AuthTokenTask(this, log, callback, refreshConditionally, retryOnFailure);
		authTask.execute();
	}

	@Override
	public final void cancelAuthTokenTask() {
		// The field is not cleared, so the next start still sees this task and only cancels it
		// again if it has not finished.
		if (authTask != null) {
			try {
				// Authentication is aborted before the task is cancelled, the same order the
				// validation thread uses.
				authenticationManager.abortAuthentication();
				authTask.cancel(true);
			} catch (Exception exception) {
				// cancelling is best effort
			}
		}
	}

}
