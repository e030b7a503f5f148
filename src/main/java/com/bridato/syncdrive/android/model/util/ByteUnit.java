package com.bridato.syncdrive.android.model.util;


public class ByteUnit {
    public static final ByteUnit BYTES = null;
    public static final ByteUnit KILO_BYTES = null;
    public static final ByteUnit MEGA_BYTES = null;
    public static final ByteUnit GIGA_BYTES = null;
    public static final ByteUnit TERA_BYTES = null;
    public String getAbbrv(Object arg0) {
        return null;
    }
    public int getConversionUnit() {
        return 0;
    }
}
