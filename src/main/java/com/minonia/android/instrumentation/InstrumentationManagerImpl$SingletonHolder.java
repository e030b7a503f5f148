/*
 * Holds one InstrumentationManagerImpl, created when the JVM first initializes this holder class.
 */
package com.minonia.android.instrumentation;

class InstrumentationManagerImpl$SingletonHolder {
    static final InstrumentationManagerImpl INSTANCE = new InstrumentationManagerImpl();

    private InstrumentationManagerImpl$SingletonHolder() {}
}
