/*
 * Collects error objects; setProperty keeps only values given under the name "error" and ignores
 * all others.
 */
package com.bridato.lcc.dv.model;

import java.util.Vector;

public class Errors {
    private final Vector<Object> errors = new Vector<Object>();

    public Vector<Object> getErrors() {
        return errors;
    }

    public void setProperty(String name, Object value) {
        if ("error".equals(name)) {
            errors.add(value);
        }
    }
}
