/*
 * Exposes two public static int arrays of three fixed values each, filled when the class loads.
 */
package com.google.android.gms.wearable;

public final class R$styleable
{
    public static final int[] a;
    public static final int[] b;
    
    static {
        a = new int[] { 2130772040, 2130772041, 2130772042 };
        b = new int[] { 2130772088, 2130772089, 2130772090 };
    }
}
