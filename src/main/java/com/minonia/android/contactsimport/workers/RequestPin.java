/*
 * Asks for a pin with a GET to the URL built for the given msisdn. Only status 200 counts as
 * success, and in that case no response body is read.
 */
package com.minonia.android.contactsimport.workers;

import com.minonia.android.contactsimport.callbacks.RequestPinCallback;
import com.minonia.android.contactsimport.workers.decoders.MigrationStatusConverter;
import com.minonia.util.Log;

import java.net.HttpURLConnection;

import org.json.JSONException;

public class RequestPin extends Base {

    public RequestPin(String authToken, String url, int timeout, Log log) {
        super(authToken, url, timeout, log);
    }

    public final void execute(RequestPinCallback callback) {
        HttpURLConnection connection = null;
        int statusCode = -1;
        try {
            connection = get();
            connection.connect();
            statusCode = connection.getResponseCode();

            if (statusCode == HttpURLConnection.HTTP_OK) {
                callback.onPinRequested();
            } else {
                // A non-200 reply decodes the error stream; a null error stream gives
                // onResponse(null, code).
                callback.onResponse(
                        new MigrationStatusConverter(connection.getErrorStream()).convert(),
                        statusCode
                );
            }
        } catch (JSONException e) {
            // An unparseable error body still reports the real code, because statusCode is set
            // before decoding.
            callback.onResponse(null, statusCode);
        } catch (Exception e) {
            // Other errors
            callback.onFailure(e);
        } finally {
            disconnectQuietly(connection);
        }
    }
}
