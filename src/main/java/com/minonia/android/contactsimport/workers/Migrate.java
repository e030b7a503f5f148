/*
 * Posts the pin as a JSON body to the migrate URL and maps the reply onto a MigrateCallback.
 */
package com.minonia.android.contactsimport.workers;

import com.minonia.android.contactsimport.callbacks.MigrateCallback;
import com.minonia.android.contactsimport.workers.decoders.MigrationStatusConverter;
import com.minonia.android.contactsimport.workers.decoders.PinDecoder;
import com.minonia.util.Log;

import java.net.HttpURLConnection;

import org.json.JSONException;

public class Migrate extends Base {

    final String pin;

    public Migrate(String authToken, String url, String pin, int timeout, Log log) {
        super(authToken, url, timeout, log);
        this.pin = pin;
    }

    public final void execute(MigrateCallback callback) {
        HttpURLConnection connection = null;
        int statusCode = -1;
        try {
            // Adds the auth token, if any
            connection = post();

            // Output must be enabled before connecting, or getOutputStream throws instead of
            // sending the body.
            connection.setDoOutput(true);

            connection.setRequestProperty("Content-Type", "application/json");
            connection.connect();

            // The body is {"authPin":"<pin>"}; with a null pin, JSONObject drops the key and the
            // body is {}.
            connection.getOutputStream().write(new PinDecoder(pin).toString().getBytes());
            connection.getOutputStream().flush();
            closeQuietly(connection.getOutputStream());

            // Reading the code after the output is closed completes the request and waits for the
            // reply.
            statusCode = connection.getResponseCode();

            // Both 200 and 201 count as success; any other code decodes the error body and passes
            // it to onResponse.
            if (statusCode != HttpURLConnection.HTTP_OK
                    && statusCode != HttpURLConnection.HTTP_CREATED) {

                callback.onResponse(
                        new MigrationStatusConverter(connection.getErrorStream()).convert(),
                        connection.getResponseCode()
                );
            } else {
                callback.onMigrated();
            }
        } catch (JSONException e) {
            callback.onResponse(null, statusCode);
        } catch (Exception e) {
            // Exceptions thrown by the callback itself also land here and reach onFailure.
            callback.onFailure(e);
        } finally {
            disconnectQuietly(connection);
        }
    }
}
