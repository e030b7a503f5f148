package com.minonia.cloudsdk.impl.pdstorage.media;

/** How an upload treats a file of the same name: replace it, or keep both (conflictSolve). */
public class PDFileCreateOption implements java.io.Serializable {
    private boolean conflictSolve;

    public boolean isConflictSolve() {
        return conflictSolve;
    }

    public void setConflictSolve(boolean conflictSolve) {
        this.conflictSolve = conflictSolve;
    }
}
