/*
 * Holds parsed repositories in the order they were added, in a live Vector.
 */
package com.bridato.lcc.dv.model;

import java.util.Vector;

public class Repositories {
    private final Vector<Repository> repositoryList = new Vector<Repository>();

    public Vector<Repository> getRepositoryList() {
        return repositoryList;
    }
}
