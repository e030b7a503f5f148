package com.bridato.syncdrive.android.model.util;

/**
 * Turns repository values (item types, names) into the text the app shows.
 */
public interface RepositoryHelper {

    String translateValue(String value);
}
