/*
 * Wraps one final list of OSG Error entries, which callers fill in place.
 */
package com.bridato.lcc.osg.model;

import java.util.Vector;

public class Errors {
    private final Vector<Error> errors = new Vector<Error>();

    public Vector<Error> getErrors() {
        return errors;
    }
}
