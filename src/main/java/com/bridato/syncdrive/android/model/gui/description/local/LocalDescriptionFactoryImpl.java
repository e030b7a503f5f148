/*
 * An injectable concrete LocalDescriptionFactory that adds nothing to its parent's behaviour.
 */
package com.bridato.syncdrive.android.model.gui.description.local;

import javax.inject.Inject;

public class LocalDescriptionFactoryImpl extends LocalDescriptionFactory {

    @Inject
    public LocalDescriptionFactoryImpl() {
    }
}
