/*
 * Holds one constant array of three integer attribute resource ids.
 */
package com.minonia.syncdrive.android.nab;

public final class R$styleable {
	
	public static final int[] attributeIds = new int[] {
	    2130772040,
	    2130772041,
	    2130772042
	};
	    
}
