/*
 * Wraps one final list of MM Error entries, which callers fill in place through the returned
 * Vector.
 */
package com.bridato.lcc.mm.model;

import java.util.Vector;

public class Errors {
    private final Vector<Error> errors = new Vector<Error>();

    public Vector<Error> getErrors() {
        return errors;
    }
}
