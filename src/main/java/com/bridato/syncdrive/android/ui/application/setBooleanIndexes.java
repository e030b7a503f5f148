package com.bridato.syncdrive.android.ui.application;

import java.io.Serializable;

/**
 * One entry of the old sync settings file: the child of an old settings group that was switched
 * on. Kept under the name the old file uses.
 */
public class setBooleanIndexes implements Serializable {

    private static final long serialVersionUID = 1L;

    public int group;
    public int child;

    public setBooleanIndexes(int group, int child) {
        this.group = group;
        this.child = child;
    }
}
