/*
 * Holds the id, name and creation date of one playlist definition, plus a map of system
 * attributes. The XML parser fills it through the setters.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.dv.user.req;

import com.minonia.cloudsdk.api.pdstorage.media.EPDSystemAttributesKey;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** An album or playlist as DV defines it. */
public class PlaylistDefinition {
    private String id;
    private String name;
    /**
     * Left null when the parsed creationDate was 0.
     */
    private Date creationDate;
    /**
     * Final and returned as is by getSystemAttributes, so callers add entries to this same map.
     */
    private final Map<EPDSystemAttributesKey, Object> systemAttributes = new HashMap<EPDSystemAttributesKey, Object>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Map<EPDSystemAttributesKey, Object> getSystemAttributes() {
        return systemAttributes;
    }
}
