/*
 * Sends one full-sync GET to the configured server and reports the outcome to an LCCCallback.
 * run() formats the request URL from the user id and sync token, sends it with a versioned XML
 * Accept header, and copies the response headers into KeyValuePair form. A non-200 status becomes
 * an LCCException whose error body is read by parseErrors. A 200 body goes through
 * XmlFullSyncParser, together with pageSize and the commands callback, to build a Commands result.
 * Every path, including thrown errors, ends by passing the response to httpRequest.close.
 */
package com.minonia.android.vault.sync.dv.api.request;

import com.bridato.lcc.LCCCallback;
import com.bridato.lcc.LCCException;
import com.bridato.lcc.LCCOperation;
import com.bridato.lcc.LCCResponse;
import com.bridato.lcc.dv.DVOperationFactory;
import com.bridato.lcc.dv.model.Commands;
import com.bridato.lcc.dv.model.Errors;
import com.bridato.lcc.platform.KeyValuePair;
import com.minonia.android.transport.http.HttpElement;
import com.minonia.android.transport.http.HttpRequest;
import com.minonia.android.transport.http.HttpRequestData;
import com.minonia.android.transport.http.HttpResponseData;
import com.minonia.android.vault.sync.dv.Configuration;
import com.minonia.android.vault.sync.dv.api.parsers.XmlDvErrorsParser;
import com.minonia.android.vault.sync.dv.api.parsers.XmlFullSyncParser;
import com.minonia.android.vault.sync.dv.api.parsers.XmlFullSyncParser.ProcessCommandsCallback;
import com.minonia.android.vault.sync.dv.util.StringUtils;
import com.minonia.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public class FullSyncGetOperation implements LCCOperation {
    private final HttpRequest httpRequest;
    private final Log log;
    private final Configuration configuration;
    private final StringUtils stringUtils;
    private final DVOperationFactory operationFactory;
    private final String syncToken;
    private final LCCCallback callback;
    private final int pageSize;
    private final XmlFullSyncParser.ProcessCommandsCallback commandsCallback;

    public FullSyncGetOperation(Log log, 
                                StringUtils stringUtils, 
                                DVOperationFactory operationFactory, 
                                Configuration configuration, 
                                HttpRequest httpRequest, 
                                String syncToken, 
                                LCCCallback callback, 
                                int pageSize,
                                XmlFullSyncParser.ProcessCommandsCallback processCommandsCallback) {
        this.log = log;
        this.stringUtils = stringUtils;
        this.operationFactory = operationFactory;
        this.configuration = configuration;
        this.httpRequest = httpRequest;
        this.syncToken = syncToken;
        this.callback = callback;
        this.pageSize = pageSize;
        this.commandsCallback = processCommandsCallback;
    }

    /**
     * run never throws: every Throwable from the request, parsing or the callback itself is caught
     * and passed to callback.onError.
     */
    @Override
    public void run() {
        // Build url
        String serverUrl = String.format(configuration.getServerUrl(), operationFactory.getUserId(), syncToken);
        // Create request
        HttpRequestData httpRequestData = new HttpRequestData(serverUrl);
        // Asks for the versioned XML media type that both XML parsers below read.
        httpRequestData.addHeader("Accept", "application/vnd.bridato.dv-1.0+xml");

        // Declared outside the try so the finally block can reach it; if execute throws, it is
        // still null when close is called.
        HttpResponseData httpResponse = null;
        try {
            httpResponse = httpRequest.execute(httpRequestData);

            // Collect the response headers
            List<HttpElement> responseHeaders = httpResponse.getHeaders();
            // Headers are copied before the status check so both the error and the success result
            // carry them; the array keeps header order, so three headers fill indexes 0 to 2.
            KeyValuePair[] responseKVPairs = new KeyValuePair[responseHeaders.size()];
            for (int i = 0; i < responseHeaders.size(); i++) {
                HttpElement httpElement = responseHeaders.get(i);
                responseKVPairs[i] = new KeyValuePair(httpElement.getName(), httpElement.getValue());
            }

            // Any status other than 200, including other 2xx codes such as 204, takes the error
            // path.
            if (httpResponse.getStatusCode() != HttpURLConnection.HTTP_OK) {
                // Notify callback about error
                LCCException lccException = new LCCException(
                        httpResponse.getStatusCode(),
                        responseKVPairs,
                        parseErrors(httpResponse),
                        null, null
                );
                // If parseErrors throws first, this call is skipped and the catch block reports
                // the parse exception instead of the HTTP status.
                callback.onError(lccException);
                return;
            }

            // The parser reads the response content; pageSize and commandsCallback are passed
            // through unchanged, and parse() returns the Commands placed in the success response.
            Commands commands = new XmlFullSyncParser(
                    log, 
                    stringUtils, 
                    httpResponse.getContent(), 
                    pageSize, 
                    commandsCallback
            ).parse();

            // Notify callback about success
            LCCResponse response = new LCCResponse(
                    httpResponse.getStatusCode(),
                    responseKVPairs,
                    commands,
                    null
            );
            // If onResponse throws, the catch block then calls onError as well, so one run can
            // reach both callback methods.
            callback.onResponse(response);
        } catch (Throwable e) {
            // Notify callback about exception
            callback.onError(e);
        } finally {
            // Release the response
            httpRequest.close(httpResponse);
        }
    }

    /**
     * Builds Errors from the parsed error map, turning each code key into an int with
     * stringUtils.parseInt. An empty map gives an empty Errors.
     */
    private Errors parseErrors(HttpResponseData httpResponse) throws IOException, XmlPullParserException {
        XmlDvErrorsParser xmlErrorsParser = new XmlDvErrorsParser(log, httpResponse.getContent());
        Map<String, String> parsedErrors = xmlErrorsParser.parseErrors();
        Errors dvErrors = new Errors();
        for (String dvErrorCode : parsedErrors.keySet()) {
            com.bridato.lcc.dv.model.Error dvError = new com.bridato.lcc.dv.model.Error();
            dvError.setCode(stringUtils.parseInt(dvErrorCode));
            dvError.setMessage(parsedErrors.get(dvErrorCode));
            // Every parsed error is set under the same property name, "error".
            dvErrors.setProperty("error", dvError);
        }
        return dvErrors;
    }
}
