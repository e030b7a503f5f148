package com.bridato.lcc.dv.model;

import java.util.LinkedHashMap;
import java.util.Map;

/** One full-sync command: its path and the properties the server sent with it, by element name. */
public class Command {
    private String path;
    private final Map<String, Object> properties = new LinkedHashMap<String, Object>();

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public Map<String, Object> getProperties() {
        return properties;
    }
}
