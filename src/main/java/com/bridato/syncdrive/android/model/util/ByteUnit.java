package com.bridato.syncdrive.android.model.util;


public class ByteUnit {
    public static final String BYTES = "BYTES";
    public static final String KILO_BYTES = "KILO_BYTES";
    public static final String MEGA_BYTES = "MEGA_BYTES";
    public static final String GIGA_BYTES = "GIGA_BYTES";
    public static final String TERA_BYTES = "TERA_BYTES";
    public String getAbbrv(Object arg0) {
        return null;
    }
    public int getConversionUnit() {
        return 0;
    }
}
