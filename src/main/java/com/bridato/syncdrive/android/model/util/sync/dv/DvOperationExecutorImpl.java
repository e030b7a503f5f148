/*
 * Runs an LCC operation with retries and returns its response. Each attempt refreshes the user id
 * and token on the operation factory and runs the operation. It then reads the outcome from the
 * callback, which must be the one the operation reports into. Auth failures invalidate the token
 * and retry. Server errors, timeouts and one specific 400 error retry while honoring a Retry-After
 * header, other LCC errors are rethrown at once, and errors of any other type except interruption
 * are retried. The last status code seen is stored in ApiConfigManager for successes and LCC
 * failures alike.
 */
package com.bridato.syncdrive.android.model.util.sync.dv;

import com.bridato.lcc.LCCException;
import com.bridato.lcc.LCCOperation;
import com.bridato.lcc.LCCResponse;
import com.bridato.lcc.dv.DVOperationFactory;
import com.bridato.lcc.dv.model.Errors;
import com.bridato.lcc.platform.KeyValuePair;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.minonia.android.transport.http.HttpRequestHelper;
import com.minonia.android.vault.sync.dv.DvOperationExecutor;
import com.minonia.android.vault.sync.dv.DvOperationExecutor.DvLCCCallback;
import com.minonia.auth.AuthenticationManager;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DvOperationExecutorImpl implements DvOperationExecutor {

    private final ApiConfigManager apiConfigManager;

    private final Log log;

    private final AuthenticationManager authenticationManager;

    private final HttpRequestHelper httpRequestHelper;

    @Inject
    public DvOperationExecutorImpl(ApiConfigManager apiConfigManager, Log log, AuthenticationManager authenticationManager, HttpRequestHelper httpRequestHelper) {
        this.apiConfigManager = apiConfigManager;
        this.log = log;
        this.authenticationManager = authenticationManager;
        this.httpRequestHelper = httpRequestHelper;
    }

    @Override
    public final DvOperationExecutor.DvLCCCallback getCallback() {
        // Each call returns a new holder whose response and error start out null.
        return new DvOperationExecutorImpl$VaultLCCCallback();
    }

    @Override
    public final LCCResponse execute(DVOperationFactory dvOperationFactory, DvOperationExecutor.DvLCCCallback dvlccCallback, LCCOperation lccOperation) throws Throwable {
        // Named retries but holds the wait before the next attempt in milliseconds, as handed to
        // Thread.sleep; it doubles after every wait.
        int retries = apiConfigManager.getRetryDelay();

        int maxRetries = apiConfigManager.getMaxRetries();

        // maxRetries counts attempts in total: with 3, attempts 0, 1 and 2 run and a failure on
        // attempt 2 is thrown. With 0 or less no attempt runs and the method ends in
        // IllegalStateException.
        for (int i = 0; i < maxRetries; i++) {
            // The factory may be null. Credentials are re-read on every attempt, so each attempt
            // uses whatever AuthenticationManager returns at that moment, including after an
            // invalidation below.
            if (dvOperationFactory != null) {
                dvOperationFactory.setUserId(authenticationManager.getUserId());
                dvOperationFactory.setToken(authenticationManager.getToken());
            }
            // Captured before run so that handleException sees the token this attempt used.
            String token = authenticationManager.getToken();

            lccOperation.run();
            // A response takes precedence over an error; if neither was set, the loop breaks and
            // ends in IllegalStateException.
            if (dvlccCallback.getResponse() != null) {
                apiConfigManager.setLastStatusCode(dvlccCallback.getResponse().getStatusCode());
                return dvlccCallback.getResponse();
            } else if (dvlccCallback.getError() != null) {
                int retryAfterTimeOut = 0;

                if (dvlccCallback.getError() instanceof LCCException) {
                    LCCException lccException = (LCCException) dvlccCallback.getError();

                    apiConfigManager.setLastStatusCode(lccException.getStatusCode());
                    if (httpRequestHelper != null) {
                        httpRequestHelper.handleException((LCCException) dvlccCallback.getError(), token, true);
                    }
                    // 401 and 403 are not thrown: after the token is invalidated they fall through
                    // to the retry wait below.
                    if (lccException.getStatusCode() == 401 || lccException.getStatusCode() == 403) {
                        authenticationManager.invalidateToken();
                    } else if (lccException.getStatusCode() / 100 == 5 || lccException.getStatusCode() == 408
                            || (lccException.getStatusCode() == 400
                            && lccException.getObject() != null && lccException.getObject() instanceof Errors
                            && ((Errors) lccException.getObject()).getErrors() != null
                            && ((Errors) lccException.getObject()).getErrors().size() > 0
                            && ((Errors) lccException.getObject()).getErrors().get(0) instanceof com.bridato.lcc.dv.model.Error
                            && ((com.bridato.lcc.dv.model.Error) ((Errors) lccException.getObject()).getErrors().get(0)).getCode() != null
                            && ((com.bridato.lcc.dv.model.Error) ((Errors) lccException.getObject()).getErrors().get(0)).getCode() == 2950)) { // error 2950 is retried like a server error

                        // Reached for any 5xx (503 / 100 is 5), for 408, or for a 400 whose first
                        // Errors entry has code 2950. If several Retry-After headers exist, the
                        // last one that parses wins; a non-numeric value keeps the earlier value,
                        // or 0.
                        KeyValuePair[] headers = lccException.getHeaders();
                        int headerCount = headers.length;

                        for (int index = 0; index < headerCount; ++index) {
                            KeyValuePair keyValuePair = headers[index];
                            if ("Retry-After".equalsIgnoreCase(keyValuePair.getKey())) {
                                try {
                                    retryAfterTimeOut = Integer.parseInt(keyValuePair.getValue());
                                } catch (NumberFormatException ignored) {
                                    // keep the default delay
                                }
                            }
                        }
                    } else {
                        // Any other LCC status, such as 404, is thrown without a retry.
                        throw dvlccCallback.getError();
                    }
                } else if (dvlccCallback.getError() instanceof InterruptedException) {
                    // Interruption is never retried. Errors of any other type skip both branches
                    // and are retried the same way as server errors.
                    throw dvlccCallback.getError();
                }

                // On the last attempt the error is thrown instead of waiting.
                if (i == maxRetries - 1) {
                    throw dvlccCallback.getError();
                }
                try {
                    if (retryAfterTimeOut != 0) {
                        // Retry-After is read as seconds: a value of 5 sleeps 5000 ms. The base
                        // delay still doubles after this wait.
                        Thread.sleep(retryAfterTimeOut * 1000);
                    } else {
                        Thread.sleep(retries);
                    }
                    retries *= 2;
                } catch (InterruptedException e) {
                    // Restores the interrupt flag for callers, then throws the operation's error
                    // rather than the InterruptedException.
                    Thread.currentThread().interrupt();
                    throw dvlccCallback.getError();
                }
            } else {
                break;
            }
        }
        // Reached when maxRetries is not positive or when an attempt yields neither a response nor
        // an error.
        throw new IllegalStateException();
    }
}
