/*
 * Runs one sign-in pass for UserEndPointImpl and reads its package-private collaborators directly.
 * It makes sure carrier configuration is present and settles the operator value in
 * apiConfigManager. The upgrade path stops there; otherwise it fetches an SnsAuthToken, hands it
 * to nabManager and apiConfigManager, creates the repository and folders, and reports to the
 * callback. authenticationStorage marks authentication as in progress for the whole run.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl;

import android.text.TextUtils;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.R;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.minonia.auth.AuthModelException;
import com.minonia.auth.sng.SnsAuthToken;
import com.minonia.util.Log;

class AuthTokenTask extends AsyncTask<Void, Void, Void> {

    final UserEndPointImpl userEndPoint;

    final GuiCallback callback;

    /**
     * Passed unchanged as the second argument of getAuthToken.
     */
    final boolean refreshConditionally;

    /**
     * Passed unchanged as the third argument of getAuthToken.
     */
    final boolean retryOnFailure;

    AuthTokenTask(final UserEndPointImpl userEndPoint, Log paramLog, final GuiCallback callback, boolean refreshConditionally, boolean retryOnFailure) {
        super(paramLog);
        this.userEndPoint = userEndPoint;
        this.callback = callback;
        this.refreshConditionally = refreshConditionally;
        this.retryOnFailure=retryOnFailure;
    }

    @Override
    protected Void doInBackground(final Void... voids) {

        // The upgrade branch below calls onSuccess with null, so callers must accept a missing
        // token on success.
        GuiCallback<SnsAuthToken> tokenCallback = callback;
        SnsAuthToken snsAuthToken = null;
        // Both flags are read once, before the try, so changes made while the task runs are not
        // seen by this pass.
        final boolean isMCTUpgradeFlowEnabled = userEndPoint.context.getResources().getBoolean(R.bool.mct_upgrade_flow_enabled);
        final boolean isDownloadSNCAtstart = userEndPoint.preferencesEndPoint
                .getBoolean("download_SNC_atstart");

        try {
            // The finally block resets this on every exit, including a return after cancellation
            // or an exception other than ModelException.
            userEndPoint.authenticationStorage.setAuthInProgress(true);
            // With no stored config the fetch is forced (true), otherwise it is conditional
            // (false). A null result aborts with err_illegalargument, which reaches onError.
            if (!userEndPoint.apiConfigUpdater
                    .hasConfig()) {
                if (userEndPoint.apiConfigUpdater.fetchCarrierDetails(true) == null) {
                    throw new ModelException(
                            "err_illegalargument",
                            "Global config is null after downloading");
                }
            } else {
                if (userEndPoint.apiConfigUpdater.fetchCarrierDetails(false) == null) {
                    throw new ModelException(
                            "err_illegalargument",
                            "Global config is null after downloading conditionally");
                }
            }
            // Upgrade path: no token is fetched. onSuccess(null) is sent without a cancellation
            // check, and the start-up flag is cleared so the next run takes the token path.
            if (isMCTUpgradeFlowEnabled && isDownloadSNCAtstart) {
                if ("default".equals(userEndPoint.apiConfigManager.getOpCo())) {
                    userEndPoint.apiConfigManager.applyDefaultOpCo();
                }
                if (!TextUtils.isEmpty(userEndPoint.apiConfigManager.getOpCo())
                        && !"default".equals(userEndPoint.apiConfigManager.getOpCo())) {
                    userEndPoint.apiConfigUpdater
                            .updateConfigForOpCo(userEndPoint.apiConfigManager);
                }
                tokenCallback.onSuccess(null);
                userEndPoint.preferencesEndPoint.putBoolean("download_SNC_atstart",
                        false);
            } else {
                // Without the use_default_opco resource a "default" value is kept; it passes the
                // empty check below, but the guard after it skips the config update.
                if (userEndPoint.context.getResources().getBoolean(R.bool.use_default_opco) &&
                        "default".equals(userEndPoint.apiConfigManager.getOpCo())) {
                    userEndPoint.apiConfigManager.applyDefaultOpCo();
                }
                // TextUtils.isEmpty is true for null as well as "", so a missing operator aborts
                // before any token call.
                if (TextUtils.isEmpty(userEndPoint.apiConfigManager
                        .getOpCo())) {
                    throw new ModelException(
                            "err_illegalargument",
                            "empty OpCo");
                }
                if (!TextUtils.isEmpty(userEndPoint.apiConfigManager.getSncConfig())
                        && !"default".equals(userEndPoint.apiConfigManager.getOpCo())) {
                    userEndPoint.apiConfigUpdater
                            .updateConfigForOpCo(userEndPoint.apiConfigManager);
                }
                // A run cancelled before this point ends without onSuccess or onError.
                if (!isCancelled()) {
                    try {
                        userEndPoint.cloudSdk.getAuthenticationManager().refreshAccessToken(null);

                        snsAuthToken = userEndPoint.authenticationManager.getAuthToken(false, refreshConditionally,retryOnFailure);
                        if (snsAuthToken != null) {
                            userEndPoint.nabManager.setCredentials(userEndPoint.apiConfigManager.getNabConfig(), snsAuthToken.getAccessToken());
                            userEndPoint.apiConfigManager.setAuthToken(snsAuthToken.getAccessToken());
                        }
                    } catch (AuthModelException e) {
                        throw new ModelException(
                                e.getCode(), e.getMessage(),
                                e.getException());
                    } catch (Exception exception) {
                        throw new ModelException(
                                "100000",
                                exception.getMessage(), exception);
                    }
                    if (snsAuthToken != null) {
                        // Returning here still clears the in-progress flag but sends no callback.
                        if (this.isCancelled()) {
                            return null;
                        }
                        try {
                            userEndPoint.repositoryManager
                                    .createRepositoryAndFolders();
                        } catch (AuthModelException e) {
                            throw new ModelException(
                                    e.getCode(), e.getMessage(),
                                    e.getException());
                        }
                    }
                    // Authenticated is recorded only after onSuccess returns; a null token gives
                    // onError(null) with no exception object.
                    if (snsAuthToken != null) {
                        if (!isCancelled()) {
                            tokenCallback.onSuccess(snsAuthToken);
                            this.userEndPoint.authenticationStorage
                                    .setAuthenticated(true);
                        }
                    } else {
                        if (!isCancelled()) {
                            tokenCallback.onError(null);
                        }
                    }
                }
            }
        } catch (ModelException modelException) {
            if (!isCancelled()) {
                tokenCallback.onError(modelException);
            }
        } finally {
            userEndPoint.authenticationStorage.setAuthInProgress(false);
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Gives the callback this task before the background work starts, so the caller can reach
        // it.
        callback.setTask(this);
    }
}
