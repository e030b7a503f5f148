/*
 * An empty abstract supertype, extended by MigrationStatusConverter, that declares no members.
 */
package com.minonia.android.contactsimport.workers.decoders;

public abstract class Converter {
}
