/*
 * Binds a method's request element: the params it takes and the representations it accepts. Each
 * list starts empty, so callers can add entries without a null check.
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
 * The input of a WADL method.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "request")
public class Request {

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
     * Representations keep document order; JAXB fills this list only from representation children
     * of the request.
     */
    @XmlElement(name = "representation")
    protected List<Representation> representations = new ArrayList<Representation>();

    public List<Representation> getRepresentations() {
        return representations;
    }
}
