/*
 * Binds one option child of a param: a permitted value, an optional media type, and its docs.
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
 * One allowed value of a WADL parameter.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "option")
public class Option {

    /**
     * Both attributes stay null when they are missing from the XML.
     */
    @XmlAttribute(name = "value")
    protected String value;

    @XmlAttribute(name = "mediaType")
    protected String mediaType;

    @XmlElement(name = "doc")
    protected List<Doc> docs = new ArrayList<Doc>();

    public List<Doc> getDocs() {
        return docs;
    }

}
