package com.minonia.containers;

import java.io.Serializable;

public class Path implements Serializable {
    // generated-members
    public Path(String arg0) {
    }

    public Path(boolean arg0) {
    }

    public String getFileName() {
        return null;
    }

    public String getFilePath() {
        return null;
    }

    public String getLength() {
        return null;
    }

    public String getPath() {
        return null;
    }

    public static String retrieveExtension(String arg0) {
        return null;
    }

    public static String retrieveFileNameFromPath(String arg0) {
        return null;
    }

    public static String retrieveParentFromPath(String arg0) {
        return null;
    }

    public void setPath(String arg0) {
    }
    // end-generated






}
