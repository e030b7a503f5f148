/*
 * Holds a size with its unit and formats it as "number abbreviation". Options convert bytes or
 * kilobytes to megabytes, convert any unit to gigabytes, or round to an integer. fromBytes picks
 * the first unit whose value is below 1024 by dividing by 1024 repeatedly.
 */
package com.bridato.syncdrive.android.model.util;

import android.content.Context;

import java.text.DecimalFormat;

public class UnitValuePair {

    private Context context;

    private final double value;

    /**
     * Package-visible; fromBytes leaves it null, with value -1, for 1024 TB or more.
     */
    ByteUnit unit;

    private boolean roundToInteger = false;

    private boolean useMegaBytes = false;

    private boolean useGigaBytes = false;

    public UnitValuePair(ByteUnit unit, double value, Context context) {
        super();
        this.unit = unit;
        this.value = value;
        this.context = context;
    }

    public final double getValue() {
        return value;
    }

    public final void enableMegaBytes(boolean enableUseMegaBytes) {
        this.useMegaBytes = enableUseMegaBytes;
    }

    public final void enableRounding(boolean enableRoundToInt) {
        this.roundToInteger = enableRoundToInt;
    }

    public final void forceMegaBytes() {
        this.useMegaBytes = true;
    }

    public final UnitValuePair withMegaBytes() {
        this.useMegaBytes = true;
        return this;
    }

    public final UnitValuePair withRounding() {
        this.roundToInteger = true;
        return this;
    }

    /**
     * Prints the size in gigabytes whatever its unit, e.g. 512 MB prints as 0.5 GB.
     */
    public final UnitValuePair toGigaBytes() {
        this.useGigaBytes = true;
        return this;
    }

    public final ByteUnit getUnit() {
        return unit;
    }

    @Override
    public String toString() {
        double computedValue = value;
        String computedUnit = unit.getAbbrv(context.getResources());
        // The megabyte option changes only byte and kilobyte sizes; larger units keep their own
        // unit.
        if (useMegaBytes && (unit.equals(ByteUnit.KILO_BYTES) || unit.equals(ByteUnit.BYTES))) {
            computedValue = ((value * unit.getConversionUnit()) / ByteUnit.MEGA_BYTES.getConversionUnit());
            computedUnit = ByteUnit.MEGA_BYTES.getAbbrv(context.getResources());
        }
        // Applied after the megabyte step, so it overrides that step when both are set.
        if (useGigaBytes) {
            computedValue = ((value * unit.getConversionUnit()) / ByteUnit.GIGA_BYTES.getConversionUnit());
            computedUnit = ByteUnit.GIGA_BYTES.getAbbrv(context.getResources());
        }
        DecimalFormat format;
        // The pattern depends on the original unit, not the converted one: kilobytes converted to
        // megabytes use the default format with up to three fraction digits, while megabytes and
        // larger use one decimal.
        if (roundToInteger) {
            format = new DecimalFormat();
            computedValue = Math.round(computedValue);
        } else {
            if (unit.equals(ByteUnit.KILO_BYTES) || unit.equals(ByteUnit.BYTES)) {
                format = new DecimalFormat();
            } else {
                format = new DecimalFormat("#0.0");
            }
        }
        return format.format(computedValue) + " " + computedUnit;
    }

    /**
     * Example: 1536 becomes 1.5, which is below 1024, so it is stored as 2 KB; 5242880 becomes
     * 5120 KB and then 5.0 MB. Negative input counts as bytes.
     */
    public static UnitValuePair fromBytes(long bytes, Context context) {
        ByteUnit unit = null;
        double value = bytes;
        if (bytes < 1024) {
            unit = ByteUnit.BYTES;
        } else if ((value = bytes / (1.0 * 1024)) < 1024) {
            unit = ByteUnit.KILO_BYTES;
            value = Math.round(value);
        } else if ((value = value / (1.0 * 1024)) < 1024) {
            unit = ByteUnit.MEGA_BYTES;
            value = Math.round(value * 10.0d) / 10.0d;
        } else if ((value = value / (1.0 * 1024)) < 1024) {
            unit = ByteUnit.GIGA_BYTES;
            value = Math.round(value * 10.0d) / 10.0d;
        } else if ((value = value / (1.0 * 1024)) < 1024) {
            unit = ByteUnit.TERA_BYTES;
            value = Math.round(value * 10.0d) / 10.0d;
        } else
            value = -1.0d;

        return new UnitValuePair(unit, value, context);
    }

}
