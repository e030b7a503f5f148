/*
 * Runs a subclass's request with retries, then turns its result into the caller's value with
 * process. The retry count and initial delay come from the SDK configuration, and the delay
 * doubles after each failed attempt. A 401 or 403 response refreshes the access token and retries
 * at once when refreshOnAuthError is set, and otherwise stops. Other HTTP errors throw straight
 * away. A null result or a cancellation ends in OPERATION_FAILED.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.rest;

import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.authentication.AuthenticationException;
import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.impl.api.CloudSDKShareObjectImpl;
import com.minonia.cloudsdk.impl.authentication.atp.IAuthenticationManagerEx;
import com.minonia.cloudsdk.impl.configuration.CloudSDKConfigurationManager;
import com.minonia.cloudsdk.impl.test.PDTestEnv;
import com.minonia.cloudsdk.utils.Utilities;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.Date;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

public abstract class CloudOperation<Params, OperationResult, Result, Api> {

	protected final Log log;
	protected final Api api;
	protected IAccessInfo accessInfo;
	/**
	 * Fresh object for each timed wait between attempts, cleared once the wait is over.
	 */
	private Object waitLock;
	private boolean cancelled = false;

	/**
	 * Also gates the test-environment simulation of an expired token.
	 */
	protected boolean refreshOnAuthError = true;

	public CloudOperation(Log log, Api api, IAccessInfo accessInfo) {
		this.log = log;
		this.api = api;
		this.accessInfo = accessInfo;
	}

	public final void setRefreshOnAuthError(boolean refreshOnAuthError) {
		this.refreshOnAuthError = refreshOnAuthError;
	}

	public final Result execute(Params... params)
			throws PDStorageManagerException {

		OperationResult operationResult = null;

		if (!cancelled && !cancelled) {

			int delay;
			int attempts;

			CloudSDKConfigurationManager configuration = (CloudSDKConfigurationManager) (CloudSDK
					.getInstance().getConfigurationManager());

			delay = configuration.getConfiguration().getRetryDelay();

			attempts = configuration.getConfiguration().getRetryCount();

			// Example: 3 attempts with a delay of 500 wait 500 and then 1000 ms, with no wait
			// after the last attempt. With 0 attempts the loop never runs and the call fails.
			for (int attempt = 0; attempt < attempts && !cancelled; attempt++) {

				try {

					if (this.refreshOnAuthError) {
						// test environment: simulate an expired token once the interval has passed
						PDTestEnv test = CloudSDKShareObjectImpl.getInstance()
								.getPDTestEnv();
						if (test != null && test.isEnabled()) {
							long currentTime = new Date().getTime();
							// The first call only records the time; a later call past the interval
							// throws a simulated 401, which takes the token-refresh path below.
							if (test.getLastCheckTime() == 0) {
								test.setLastCheckTime(currentTime);
							} else {
								if (currentTime - test.getLastCheckTime() > test.getExpiryInterval()) {
									test.setLastCheckTime(currentTime);
									throw RetrofitError.httpError(
											"url",
											new Response("url", 401, "reason",
													new ArrayList<Header>(),
													null), null, null);
								}
							}
						}
					}

					// A null from request also leaves the loop, and execute then throws
					// OPERATION_FAILED.
					operationResult = request(params);

					break;

				} catch (RetrofitError e) {

					Response response = e.getResponse();

					// Without a response, for example a network failure, the error falls through
					// to the back-off wait and is retried.
					if (response != null) {

						int code = response.getStatus();

						if (code == 403 || code == 401) {

							if (this.refreshOnAuthError) {
								if (!cancelled) {
									try {

										IAuthenticationManagerEx manager = (IAuthenticationManagerEx) (CloudSDK
												.getInstance()
												.getAuthenticationManager());

										if (!manager.refreshToken(
												accessInfo.getId(), true,
												null)) {

											throw new PDStorageManagerException(
													CloudSDKException.ErrorCode.OPERATION_FAILED,
													"resfresh token failed");
										} else {
											// Skips the back-off wait, but the refreshed attempt
											// still uses up one of the attempts.
											continue;
										}
									} catch (AuthenticationException refreshError) {
										throw new PDStorageManagerException(refreshError);
									} catch (Exception refreshError) {
										throw new PDStorageManagerException(refreshError);
									}
								}
							} else {
								// Without refresh, an auth error ends the retries with a null
								// result, so execute throws OPERATION_FAILED.
								break;
							}
						} else {

							// Any other HTTP status is not retried; the body and reason are passed
							// into the exception.
							throw new PDStorageManagerException(
									CloudSDKException.ErrorCode.ERR_HTTP_CODE,
									code, Utilities.readBody(response),
									response.getReason());
						}
					}

					if (attempt < attempts - 1) {
						try {

							waitLock = new Object();

							synchronized (waitLock) {
								waitLock.wait(delay);
								waitLock = null;
								delay *= 2;
							}
						} catch (InterruptedException interrupted) {
							// An interrupt during the wait is treated as a cancellation.
							cancelled = true;
							break;
						}
					}
				}
			}
		}

		// Cancellation discards any result, so the caller always receives an exception in that
		// case.
		if (cancelled) {
			operationResult = null;
		}

		if (operationResult != null) {
			return process(operationResult, params);
		} else {
			throw new PDStorageManagerException(
					CloudSDKException.ErrorCode.OPERATION_FAILED);
		}
	}

	protected abstract OperationResult request(Params... params)
			throws PDStorageManagerException;

	protected abstract Result process(OperationResult result, Params... params);
}
