/*
 * Serializable bean for one endpoint: an id, a type and a name, plus free-form string attributes.
 */
package com.torsavio.android.wsgmodel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One endpoint (device or portal) of a contacts account, as the WSG endpoints call lists them.
 */
public class Endpoint implements Serializable {

    private String id;
    private String type;
    private String name;
    /**
     * The map starts empty rather than null, so getAttributes can be filled at once; setAttributes
     * replaces it with the caller's map, null included, and the getter hands out the live map.
     */
    private Map<String, String> attributes = new HashMap<String, String>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }
}
