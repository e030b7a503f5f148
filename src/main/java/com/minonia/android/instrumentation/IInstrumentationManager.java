/*
 * Joins IImplementation and IConstants into one type, which InstrumentationManagerImpl implements.
 */
package com.minonia.android.instrumentation;

import com.minonia.android.instrumentation.events.IConstants;

public interface IInstrumentationManager extends IImplementation, IConstants {
}
