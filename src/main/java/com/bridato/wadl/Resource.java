/*
 * Binds a resource element, which can nest. methodsOrResources holds both its methods and its
 * child resources, so the tree is walked by recursing into each Resource entry. Path and queryType
 * are raw attribute text, and setPath replaces the path before marshalling.
 */
package com.bridato.wadl;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A WADL resource: a path with its parameters, methods and sub-resources.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "resource")
public class Resource {

    @XmlAttribute(name = "id")
    protected String id;

    @XmlAttribute(name = "path")
    protected String path;

    @XmlAttribute(name = "queryType")
    protected String queryType;

    @XmlElement(name = "doc")
    protected List<Doc> docs = new ArrayList<Doc>();

    public List<Doc> getDocs() {
        return docs;
    }

    @XmlElement(name = "param")
    protected List<Param> params = new ArrayList<Param>();

    public List<Param> getParams() {
        return params;
    }

    /**
     * One list holds both kinds in document order. JAXB picks Method or Resource by element name,
     * so callers must check each entry's type before casting it.
     */
    @XmlElements({ @XmlElement(name = "method", type = Method.class), @XmlElement(name = "resource", type = Resource.class) })
    protected List<Object> methodsOrResources = new ArrayList<Object>();

    public List<Object> getMethodsOrResources() {
        return methodsOrResources;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
