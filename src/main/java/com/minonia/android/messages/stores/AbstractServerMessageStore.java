/*
 * Base for server-backed message stores. It builds requests through the operation factory and runs
 * each one through executeWithRetry, which sets credentials, retries with growing waits and turns
 * server errors into message exceptions. Uploading, deleting, counting and iterating follow one
 * pattern. Each creates a new MessageLCCCallback, makes one executeWithRetry call, then checks the
 * type of the response content. Any failure surfaces as MessageException or a more specific
 * exception. Before every attempt the credentials updater copies the current user id and access
 * token into the shared operation factory.
 */
package com.minonia.android.messages.stores;

import android.text.TextUtils;

import com.bridato.lcc.LCCException;
import com.bridato.lcc.LCCOperation;
import com.bridato.lcc.LCCResponse;
import com.bridato.lcc.mm.MMOperationFactory;
import com.bridato.lcc.mm.model.Errors;
import com.bridato.lcc.mm.model.ImportResult;
import com.bridato.lcc.mm.model.ImportResults;
import com.bridato.lcc.mm.model.Message;
import com.bridato.lcc.mm.model.Messages;
import com.bridato.lcc.mm.model.MessagesCounts;
import com.bridato.lcc.platform.KeyValuePair;
import com.minonia.android.messages.Configuration;
import com.minonia.android.messages.MessageType;
import com.minonia.android.messages.exceptions.AuthNotReadyException;
import com.minonia.android.messages.exceptions.BatteryException;
import com.minonia.android.messages.exceptions.MessageException;
import com.minonia.android.messages.exceptions.NetworkNotAllowedException;
import com.minonia.android.messages.exceptions.NotEnoughSpaceException;
import com.minonia.android.transport.http.HttpRequestHelper;
import com.minonia.auth.AuthModelException;
import com.minonia.auth.AuthenticationManager;
import com.minonia.auth.atp.AtpAdditionalHttpParams;
import com.minonia.auth.sng.SnsAuthToken;
import com.minonia.util.Log;

import java.io.File;
import java.util.Date;
import java.util.List;

public abstract class AbstractServerMessageStore implements ServerMessageStore {
    protected final AuthenticationManager authManager;
    protected final Configuration configuration;
    /**
     * Shared by every request of this store, including the message iterators, which reach it
     * through the store.
     */
    final AbstractServerMessageStore$CredentialsUpdater credentialsUpdater = new AbstractServerMessageStore$2(this);
    protected final Log log;
    final MMOperationFactory operationFactory;
    /**
     * When null, executeWithRetry does not pass LCC errors on for handling.
     */
    private final HttpRequestHelper requestHelper;

    protected AbstractServerMessageStore(AuthenticationManager authenticationManager, Log log, MMOperationFactory operationFactory, Configuration configuration, HttpRequestHelper httpRequestHelper) {
        this.authManager = authenticationManager;
        this.log = log;
        this.operationFactory = operationFactory;
        this.configuration = configuration;
        this.requestHelper = httpRequestHelper;
    }

    /**
     * Imports all messages in one request and returns their server ids by index: ids[i] belongs to
     * list.get(i). An entry is null when that import reported an error or no id. An empty list
     * makes no request and returns null. A response that is not ImportResults, or whose result
     * count differs from the list size, raises MessageException.
     */
    @Override
    public String[] uploadAttachments(List<Message> list, ServerMessageStore.PauseListener pauseListener, boolean anyNetwork, String transactionId) {
        try {
            String[] ids = null;
            int size = list.size();
            if (size > 0) {
                ids = new String[size];
                Messages messages = new Messages();
                for (Message message : list) {
                    messages.getMessages().add(message);
                }
                AbstractServerMessageStore$MessageLCCCallback callback = new AbstractServerMessageStore$MessageLCCCallback();
                LCCOperation operation = this.operationFactory.importMessages(messages, AbstractServerMessageStore.createHttpParams(transactionId), callback);
                try {
                    LCCResponse response = executeWithRetry(callback, operation, this.credentialsUpdater, pauseListener, null, anyNetwork, true);
                    if (response.getContent() instanceof ImportResults) {
                        ImportResults importResults = (ImportResults) response.getContent();
                        // Three messages need exactly three results. Two results fall through to
                        // the MessageException that has no cause.
                        if (importResults.getResults() != null && importResults.getResults().size() == size) {
                            for (int i = 0; i < size; i++) {
                                if (importResults.getResults().get(i) instanceof ImportResult) {
                                    ImportResult importResult = (ImportResult) importResults.getResults().get(i);
                                    if (importResult.getId() != null) {
                                        ids[i] = importResult.getId();
                                    } else if (importResult.getError() != null) {
                                        ids[i] = null;
                                        Object[] logArgs = {importResult.getError().getCode(), importResult.getError().getDescription(), list.get(i).getId()};
                                    } else {
                                        ids[i] = null;
                                        (new Object[1])[0] = list.get(i).getId();
                                    }
                                } else {
                                    throw new MessageException("Unexpected type: " + importResults.getResults().get(i).getClass());
                                }
                            }
                            return ids;
                        }
                    }
                } catch (MessageException e) {
                    throw e;
                } catch (Throwable th) {
                    throw new MessageException(th);
                }
                throw new MessageException();
            }
            return ids;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns null for a null transaction id, so no extra header is sent. Otherwise it returns
     * parameters with a single x-tx-id header carrying the id.
     */
    protected static AtpAdditionalHttpParams createHttpParams(String transactionId) {
        AtpAdditionalHttpParams atpAdditionalHttpParams = null;
        if (transactionId == null) {
            return atpAdditionalHttpParams;
        }
        atpAdditionalHttpParams = new AtpAdditionalHttpParams();
        atpAdditionalHttpParams.addHeader("x-tx-id", transactionId);
        return atpAdditionalHttpParams;
    }

    /**
     * Deletes all the given ids in one request. Success only needs a non-null response; its
     * content is not checked. A failed request is wrapped in MessageException.
     */
    @Override
    public final void delete2(List<String> list, ServerMessageStore.PauseListener pauseListener, boolean anyNetwork, String transactionId) {
        try {
            String[] ids = new String[list.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = list.get(i);
            }
            AbstractServerMessageStore$MessageLCCCallback callback = new AbstractServerMessageStore$MessageLCCCallback();
            LCCOperation operation = this.operationFactory.deleteMessages(ids, AbstractServerMessageStore.createHttpParams(transactionId), callback);
            LCCResponse response;
            try {
                response = executeWithRetry(callback, operation, this.credentialsUpdater, pauseListener, null, anyNetwork, true);
            } catch (Throwable th) {
                throw new MessageException(th);
            }
            if (response != null) {
                return;
            }
            throw new MessageException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same as the overload below, with a null end date.
     */
    @Override
    public ServerMessageStore.MessageIterator getMessageIterator(ServerMessageStore.PauseListener pauseListener, boolean anyNetwork, Date startDate, List<MessageType> types, String transactionId) {
        return createMessageIterator(pauseListener, anyNetwork, startDate, null, types, transactionId);
    }

    @Override
    public ServerMessageStore.MessageIterator getMessageIterator(ServerMessageStore.PauseListener pauseListener, boolean anyNetwork, Date startDate, Date endDate, List<MessageType> types, String transactionId) {
        return createMessageIterator(pauseListener, anyNetwork, startDate, endDate, types, transactionId);
    }

    /**
     * Only builds the iterator. No request is made until its first hasNext or next.
     */
    private ServerMessageStore.MessageIterator createMessageIterator(ServerMessageStore.PauseListener pauseListener, boolean anyNetwork, Date startDate, Date endDate, List<MessageType> types, String transactionId) {
        return new AbstractServerMessageStore$1(this, startDate, types, endDate, transactionId, pauseListener, anyNetwork);
    }

    /**
     * Fetches the counts with no pause listener, no transaction header, any network allowed and
     * checkBattery false. A response that is not MessagesCounts raises MessageException.
     */
    @Override
    public final MessagesCounts getCounts() {
        try {
            AbstractServerMessageStore$MessageLCCCallback callback = new AbstractServerMessageStore$MessageLCCCallback();
            LCCOperation operation = this.operationFactory.getMessagesCounts(null, callback);
            try {
                LCCResponse response = executeWithRetry(callback, operation, this.credentialsUpdater, null, null, true, false);
                if (response != null && (response.getContent() instanceof MessagesCounts)) {
                    return (MessagesCounts) response.getContent();
                }
            } catch (Throwable th) {
                throw new MessageException(th);
            }
            throw new MessageException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs the operation until it yields a response, with at most timeout attempts. It rethrows
     * the error when the error is not retryable or on the last attempt. It throws
     * IllegalStateException when the loop ends with neither a response nor a thrown error. The
     * callback keeps its fields across attempts and a stored response is returned at once, so it
     * must not hold an earlier response. With retryCount 1000, timeout 3 and three 503 errors, it
     * waits 1000 ms, then 2000 ms, and throws the third error.
     */
    protected final LCCResponse executeWithRetry(AbstractServerMessageStore$MessageLCCCallback callback, LCCOperation operation, AbstractServerMessageStore$CredentialsUpdater credentialsUpdater, ServerMessageStore.PauseListener pauseListener, String path, boolean anyNetwork, boolean checkBattery) throws Throwable {
        // retryCount holds the wait in ms between attempts, doubled after each one; timeout holds the number of attempts
        int retryCount = this.configuration.getRetryCount();
        int timeout = this.configuration.getTimeout();
        // If the user id or token is missing at the start, AuthNotReadyException is thrown before
        // any attempt.
        if (hasMissingCredentials()) {
            ensureAuthReady();
        }
        int attempt = 0;
        while (attempt < timeout) {
            // Runs on every attempt, so a token that changed during a wait is used on the next
            // try.
            credentialsUpdater.updateCredentials();
            // When a path is given, any existing file at that path is deleted before each attempt.
            if (path != null) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
            if (checkBattery && !this.configuration.isDebug()) {
                throw new BatteryException("Battery not OK");
            }
            if (!anyNetwork && !this.configuration.isSecure()) {
                throw new NetworkNotAllowedException("Network not allowed");
            }
            // Read before run so that handleException gets the token this attempt used.
            String accessToken = this.authManager.getAccessToken();
            operation.run();
            // The response is checked first, so an error left from an earlier attempt does not
            // hide a later success.
            if (callback.response != null) {
                return callback.response;
            }
            // Having neither a response nor an error ends the loop and leads to
            // IllegalStateException.
            if (callback.error == null) {
                break;
            }
            int retryAfter;
            if (callback.error instanceof LCCException) {
                LCCException exception = (LCCException) callback.error;
                if (this.requestHelper != null) {
                    this.requestHelper.handleException(exception, accessToken, false);
                }
                // A 401 checks that auth is ready, throwing AuthNotReadyException if not, and then
                // retries after the normal wait.
                if (exception.getStatusCode() == 401) {
                    ensureAuthReady();
                    retryAfter = 0;
                } else {
                    // A 403 whose first error has code 2903 becomes a NotEnoughSpaceException
                    // carrying that error's description.
                    if (exception.getStatusCode() == 403 && exception.getObject() != null && exception.getObject() instanceof Errors && ((Errors) exception.getObject()).getErrors() != null && !((Errors) exception.getObject()).getErrors().isEmpty() && (((Errors) exception.getObject()).getErrors().get(0) instanceof com.bridato.lcc.mm.model.Error) && ((Errors) exception.getObject()).getErrors().get(0).getCode() != null && ((Errors) exception.getObject()).getErrors().get(0).getCode().intValue() == 2903) {
                        throw new NotEnoughSpaceException(((Errors) exception.getObject()).getErrors().get(0).getDescription());
                    }
                    // only server errors, timeouts and error 2950 on a bad request are retried
                    if (exception.getStatusCode() / 100 != 5 && exception.getStatusCode() != 408 && (exception.getStatusCode() != 400 || exception.getObject() == null || !(exception.getObject() instanceof Errors) || ((Errors) exception.getObject()).getErrors() == null || ((Errors) exception.getObject()).getErrors().isEmpty() || !(((Errors) exception.getObject()).getErrors().get(0) instanceof com.bridato.lcc.mm.model.Error) || ((Errors) exception.getObject()).getErrors().get(0).getCode() == null || ((Errors) exception.getObject()).getErrors().get(0).getCode().intValue() != 2950)) {
                        // A 404 is rethrown here at once. A 503, a 408, or a 400 whose first error
                        // code is 2950 goes on to the wait.
                        throw callback.error;
                    }
                    retryAfter = 0;
                    // Retry-After is read in seconds, and a value that is not a number is ignored.
                    // With several such headers, the last numeric one wins. Retry-After 5 gives a
                    // wait of 5000 ms instead of retryCount.
                    for (KeyValuePair header : exception.getHeaders()) {
                        if ("Retry-After".equalsIgnoreCase(header.getKey())) {
                            try {
                                retryAfter = Integer.parseInt(header.getValue());
                            } catch (NumberFormatException e) {
                            }
                        }
                    }
                }
            } else {
                // An InterruptedException stored as the error stops retrying and ends in
                // IllegalStateException. Other errors that are not LCC errors are retried.
                if (callback.error instanceof InterruptedException) {
                    break;
                }
                retryAfter = 0;
            }
            // The last allowed attempt rethrows its error instead of waiting: with timeout 3, that
            // is attempt index 2.
            if (attempt == timeout - 1) {
                throw callback.error;
            }
            try {
                if (pauseListener != null) {
                    pauseListener.onPause();
                }
                if (retryAfter != 0) {
                    Thread.sleep((long) (retryAfter * 1000));
                } else {
                    Thread.sleep((long) retryCount);
                }
                attempt++;
                // The base wait doubles even when Retry-After set this wait, giving 1000, 2000,
                // then 4000 ms.
                retryCount *= 2;
                continue;
            } catch (InterruptedException e) {
            }
            // Reached only when the wait was interrupted, which ends in IllegalStateException.
            break;
        }
        // Reached when the loop ends without returning a response or throwing an error, including
        // when timeout is zero or less.
        throw new IllegalStateException();
    }

    /**
     * Throws AuthNotReadyException unless the manager returns an SnsAuthToken and both the user id
     * and the access token are non-empty.
     */
    private void ensureAuthReady() throws AuthNotReadyException {
        SnsAuthToken snsAuthToken = null;
        try {
            snsAuthToken = this.authManager.getSnsAuthToken();
        } catch (AuthModelException e) {
            // a missing token is reported below
        }
        if (snsAuthToken == null || hasMissingCredentials()) {
            throw new AuthNotReadyException("Authentication is not ready. Possibly showing login UI.");
        }
    }

    /**
     * True when the user id or the access token is null or empty.
     */
    private boolean hasMissingCredentials() {
        String userId = this.authManager.getUserId();
        String accessToken = this.authManager.getAccessToken();
        return TextUtils.isEmpty(userId) || TextUtils.isEmpty(accessToken);
    }

    /**
     * Declared to return RuntimeException so callers can write throw sneakyThrow(...). It always
     * throws the given Throwable itself through an unchecked generic cast.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
