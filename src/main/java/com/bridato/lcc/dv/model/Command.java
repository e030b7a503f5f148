package com.bridato.lcc.dv.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One full-sync command: its path and the properties the server sent with it, by element name. */
public class Command {
    private String path;
    private final Map<String, Object> properties = new LinkedHashMap<String, Object>();
    private final List<Attribute> attributes = new ArrayList<Attribute>();

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProperty(String name, Object value) {
        if (value instanceof Attribute) {
            attributes.add((Attribute) value);
        }
        properties.put(name, value);
    }

    /** Every system and client attribute of the command, in order (the properties keep only the last). */
    public List<Attribute> getAttributes() {
        return attributes;
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public Map<String, Object> getProperties() {
        return properties;
    }
}
