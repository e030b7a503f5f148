package com.bridato.syncdrive.android.model.migration;


import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The account migration that sign-in reports in an access info's additional infos: its status
 * ("migrationStatus") and, where given, its date ("migrationDate").
 */
@Singleton
public class MigrationInfo {

    public enum Status { none, pending, completed }

    private Status status = Status.none;
    private Date date;

    @Inject
    public MigrationInfo() {
    }

    public Status getStatus() {
        return status;
    }

    /** True when the infos name a known migration status; the date is read with dateFormat. */
    public boolean parse(Map<String, String> additionalInfos, String dateFormat) {
        String value = additionalInfos == null ? null : additionalInfos.get("migrationStatus");
        if (value == null) {
            return false;
        }
        try {
            status = Status.valueOf(value);
        } catch (IllegalArgumentException e) {
            return false;
        }
        String when = additionalInfos.get("migrationDate");
        try {
            date = when == null ? null : new SimpleDateFormat(dateFormat, Locale.US).parse(when);
        } catch (ParseException e) {
            date = null;
        }
        return true;
    }

    @Override
    public String toString() {
        return "MigrationInfo{status=" + status + ", date=" + date + "}";
    }
}
