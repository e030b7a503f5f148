package com.minonia.containers;

import java.io.Serializable;

public class Path implements Serializable {
    // generated-members
    protected String fileName;

    protected String filePath;

    protected int length;

    protected String path;

    public Path(String arg0) {
    }

    public Path(boolean arg0) {
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getLength() {
        return length;
    }

    public String getPath() {
        return path;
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
        this.path = arg0;
    }
    // end-generated









}
