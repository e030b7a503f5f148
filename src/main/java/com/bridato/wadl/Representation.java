/*
 * Binds a representation element: its media type, element and profile plus the params in its body,
 * or an href that points to a representation defined elsewhere.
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
 * A WADL representation: a media type and its element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "representation")
public class Representation {

    @XmlAttribute(name = "href")
    protected String href;

    @XmlAttribute(name = "id")
    protected String id;

    @XmlAttribute(name = "mediaType")
    protected String mediaType;

    @XmlAttribute(name = "element")
    protected String element;

    @XmlAttribute(name = "profile")
    protected String profile;

    @XmlElement(name = "doc")
    protected List<Doc> docs = new ArrayList<Doc>();

    public List<Doc> getDocs() {
        return docs;
    }

    /**
     * Params nested in the representation, in document order; empty when none are given.
     */
    @XmlElement(name = "param")
    protected List<Param> params = new ArrayList<Param>();

    public List<Param> getParams() {
        return params;
    }

}
