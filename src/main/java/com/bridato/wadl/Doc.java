/*
 * Holds a doc element's title and body for any WADL element that carries documentation.
 */
package com.bridato.wadl;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Documentation of a WADL element (kept as mixed content).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "doc")
public class Doc {

    @XmlAttribute(name = "title")
    protected String title;

    /**
     * Mixed content keeps text runs as String and unknown child elements as DOM Element objects,
     * in their original order, so markup inside a doc survives a round trip.
     */
    @XmlMixed
    @XmlAnyElement
    protected List<Object> content = new ArrayList<Object>();

}
