/*
 * A singleton-scoped, injectable HashtableWrapper that hands its FilePathHashtableHandler straight
 * to the superclass constructor.
 */
package com.bridato.syncdrive.android.model.util;

import javax.inject.Inject;
import javax.inject.Singleton;


@Singleton
public class HashtableWrapperImpl extends HashtableWrapper {

    @Inject
    public HashtableWrapperImpl(FilePathHashtableHandler handler) {
        super(handler);
    }
}
