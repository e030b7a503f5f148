package com.minonia.android.dagger.tools;

/**
 * An Application that holds the object graph and fills the injected members of what it is given.
 */
public interface InjectedApplication {

    void inject(Object object);
}
