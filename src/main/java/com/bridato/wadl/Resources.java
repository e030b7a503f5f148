/*
 * Binds a resources element: a base attribute and the Resource entries directly under it. setBase
 * stores the new text as given, with no checks, and it is written back when the Application is
 * marshalled.
 */
package com.bridato.wadl;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The resources of a WADL application under one base URI.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "resources")
public class Resources {

    @XmlAttribute(name = "base")
    protected String base;

    @XmlElement(name = "doc")
    protected List<Doc> docs = new ArrayList<Doc>();

    public List<Doc> getDocs() {
        return docs;
    }

    /**
     * Holds only direct resource children; nested ones live in each Resource's own list.
     */
    @XmlElement(name = "resource")
    protected List<Resource> resources = new ArrayList<Resource>();

    public List<Resource> getResources() {
        return resources;
    }

    public String getBase() {
        return base;
    }

    public void setBase(String base) {
        this.base = base;
    }
}
