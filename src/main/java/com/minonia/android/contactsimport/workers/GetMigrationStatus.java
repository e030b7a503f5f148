/*
 * Fetches the migration status with a GET and maps the outcome onto a MigrationStatusCallback.
 */
package com.minonia.android.contactsimport.workers;

import com.minonia.android.contactsimport.callbacks.MigrationStatusCallback;
import com.minonia.android.contactsimport.workers.decoders.MigrationStatusConverter;
import com.minonia.util.Log;

import java.net.HttpURLConnection;

import org.json.JSONException;

public class GetMigrationStatus extends Base {

    public GetMigrationStatus(String authToken, String url, int timeout, Log log) {
        super(authToken, url, timeout, log);
    }

    public final void execute(MigrationStatusCallback callback) {
        HttpURLConnection connection = null;
        // Stays -1 only if a failure happens before a response code is read; JSON errors can only
        // arise after that point, so they report the real code.
        int statusCode = -1;
        try {
            connection = get();
            connection.connect();
            statusCode = connection.getResponseCode();

            // A 200 body goes to onStatusReceived. Any other code decodes the error stream
            // instead, which may be null and then yields a null status.
            if (statusCode == HttpURLConnection.HTTP_OK) {
                callback.onStatusReceived(
                        new MigrationStatusConverter(connection.getInputStream()).convert()
                );
                closeQuietly(connection.getInputStream());
            } else {
                // Any status other than HTTP_OK.
                callback.onResponse(
                        new MigrationStatusConverter(connection.getErrorStream()).convert(),
                        statusCode
                );
            }
        } catch (JSONException e) {
            // Reached when the body is not valid JSON, including when it is empty.
            callback.onResponse(null, statusCode);
        } catch (Exception e) {
            // Other errors
            callback.onFailure(e);
        } finally {
            disconnectQuietly(connection);
        }
    }
}
