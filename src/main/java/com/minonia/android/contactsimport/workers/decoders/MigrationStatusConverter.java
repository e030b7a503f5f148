/*
 * Reads a whole response stream and decodes it into a MigrationStatus from a JSON object with
 * code, contactsMigrated and description fields.
 */
package com.minonia.android.contactsimport.workers.decoders;

import com.minonia.android.contactsimport.MigrationStatus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class MigrationStatusConverter extends Converter {

    public MigrationStatusConverter(InputStream inputStream) {
        this.stream = inputStream;
    }

    final InputStream stream;

    public MigrationStatus convert() throws IOException, JSONException {
        MigrationStatus status = null;
        // A null stream, which getErrorStream can return, yields a null status without any
        // reading.
        if(stream != null) {
            BufferedReader streamReader = new BufferedReader(new InputStreamReader(stream));
            StringBuilder responseStrBuilder = new StringBuilder();

            String inputStr;
            // readLine drops line breaks, so the lines are joined with nothing between them before
            // parsing.
            while ((inputStr = streamReader.readLine()) != null)
                responseStrBuilder.append(inputStr);

            // Throws JSONException for an empty or non-object body, which the workers turn into
            // onResponse(null, code).
            JSONObject jsonObject = new JSONObject(responseStrBuilder.toString());

            int contactsMigrated = 0;
            // A missing, null or non-integer count leaves 0; for example
            // {"code":"A","contactsMigrated":5} gives MigrationStatus("A", 5, null).
            if(!jsonObject.isNull("contactsMigrated")) {
                try {
                    contactsMigrated = jsonObject.getInt("contactsMigrated");
                } catch (Exception e) {
                    // ignore
                }
            }

            status = new MigrationStatus(
                    getStringOrNull(jsonObject, "code"),
                    contactsMigrated,
                    getStringOrNull(jsonObject, "description")
            );
        }
        return status;
    }

    private static String getStringOrNull(JSONObject jsonObject, String key) throws JSONException {
        // An absent key gives null rather than an exception.
        return jsonObject.has(key) ? jsonObject.getString(key) : null;
    }
}
