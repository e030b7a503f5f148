package com.bridato.syncdrive.android.model.gui.description.local;


public class LocalDescriptionFactoryImpl extends LocalDescriptionFactory {
}
