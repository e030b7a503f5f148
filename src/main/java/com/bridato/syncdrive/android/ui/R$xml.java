/*
 * Two compile-time int constants, copied by value into every reading class.
 */
package com.bridato.syncdrive.android.ui;

public final class R$xml
{
    public static final int xmlResourceOne = 2131034123;
    public static final int xmlResourceTwo = 2131034135;
}
