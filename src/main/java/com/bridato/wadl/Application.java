/*
 * Root of the WADL model that JAXB reads and writes. Field access binds each annotated field
 * straight to XML, and each getter returns the live list, so adding to it changes what is
 * marshalled.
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
 * A WADL document: its resources and its top-level methods, representations and parameters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "application")
public class Application {

    @XmlElement(name = "doc")
    protected List<Doc> docs = new ArrayList<Doc>();

    public List<Doc> getDocs() {
        return docs;
    }

    @XmlElement(name = "resources")
    protected List<Resources> resources = new ArrayList<Resources>();

    public List<Resources> getResources() {
        return resources;
    }

    /**
     * Method, representation and param children share one list in document order. JAXB picks the
     * class by element name, so readers must test each entry with instanceof.
     */
    @XmlElements({ @XmlElement(name = "method", type = Method.class), @XmlElement(name = "representation", type = Representation.class),
            @XmlElement(name = "param", type = Param.class) })
    protected List<Object> params = new ArrayList<Object>();

    public List<Object> getParams() {
        return params;
    }
}
