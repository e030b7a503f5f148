package com.bridato.syncdrive.android.model.util;

import android.content.res.Resources;

/**
 * The units a byte count is shown in, each with its abbreviation and its size in bytes.
 */
public enum ByteUnit {
    BYTES("B", 1L),
    KILO_BYTES("KB", 1024L),
    MEGA_BYTES("MB", 1024L * 1024),
    GIGA_BYTES("GB", 1024L * 1024 * 1024),
    TERA_BYTES("TB", 1024L * 1024 * 1024 * 1024);

    private final String abbreviation;
    private final long conversionUnit;

    ByteUnit(String abbreviation, long conversionUnit) {
        this.abbreviation = abbreviation;
        this.conversionUnit = conversionUnit;
    }

    public String getAbbrv(Resources resources) {
        return abbreviation;
    }

    /** How many bytes one of this unit holds. */
    public long getConversionUnit() {
        return conversionUnit;
    }
}
