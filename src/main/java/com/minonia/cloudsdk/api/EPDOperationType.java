/*
 * Kinds of operation IPDOperation.getType reports, from create through delete.
 */
package com.minonia.cloudsdk.api;

public enum EPDOperationType {
    CREATE, RETRIEVE, RETRIEVECONTENTLIST, UPDATE, DELETE
}
