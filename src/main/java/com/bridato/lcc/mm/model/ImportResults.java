/*
 * Wraps one final, untyped Vector of results, which callers fill in place.
 */
package com.bridato.lcc.mm.model;

import java.util.Vector;

public class ImportResults {
    private final Vector<Object> results = new Vector<Object>();

    public Vector<Object> getResults() {
        return results;
    }
}
