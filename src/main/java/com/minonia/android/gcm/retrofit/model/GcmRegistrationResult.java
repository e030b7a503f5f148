/*
 * Reply model filled by Gson from the registration response. Fields absent from the JSON stay
 * null, so getRegScheduleHours can return null.
 */
package com.minonia.android.gcm.retrofit.model;

import java.util.HashMap;
import java.util.Map;

public class GcmRegistrationResult {
    private String status;
    private String newSenderId;
    private Integer regScheduleHours;
    /**
     * Gson fills this only from a JSON key of the same name and does not collect unknown keys, so
     * otherwise it stays an empty map.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public final String getStatus() {
        return status;
    }

    public final String getNewSenderId() {
        return newSenderId;
    }

    public final Integer getRegScheduleHours() {
        return regScheduleHours;
    }

    @Override
    public String toString() {
        return String.format("status: %s, newSenderId: %s, regScheduleHours: %s, additionalProperties: %s",
                status, newSenderId, regScheduleHours, additionalProperties);
    }
}
