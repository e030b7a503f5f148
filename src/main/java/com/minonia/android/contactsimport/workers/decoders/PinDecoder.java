/*
 * Encodes a pin as a JSON object string with the single key authPin.
 */
package com.minonia.android.contactsimport.workers.decoders;

import org.json.JSONException;
import org.json.JSONObject;

public class PinDecoder {

    final String pin;

    public PinDecoder(String pin) {
        this.pin = pin;
    }

    @Override
    public String toString() {
        String result;
        try {
            JSONObject params = new JSONObject();
            params.put("authPin", pin);

            result = params.toString();
        } catch (JSONException e) {
            // On a JSONException, the result is Object.toString, which gives the class name and
            // hash code rather than JSON.
            result = super.toString();
        }

        return  result;
    }

}
