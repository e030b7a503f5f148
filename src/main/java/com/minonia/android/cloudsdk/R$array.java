/*
 * Holds two integer identifiers for array resources as constants.
 */
package com.minonia.android.cloudsdk;

public final class R$array {
	public static final int firstArrayId = 2131230782;
	public static final int secondArrayId = 2131230783;
}
