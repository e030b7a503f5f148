/*
 * Holds two integer identifiers for string resources as constants.
 */
package com.minonia.android.cloudsdk;

public final class R$string {
	public static final int firstStringId = 2131167463;
	public static final int secondStringId = 2131167464;
}
