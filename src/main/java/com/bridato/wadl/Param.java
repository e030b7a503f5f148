/*
 * Binds a WADL param element, which the model places under a resource, request, response,
 * representation or the application. Each attribute is kept as its raw text except required and
 * repeating.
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
 * A WADL parameter: its name, style and type, or a reference to one (href).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "param")
public class Param {

    @XmlAttribute(name = "href")
    protected String href;

    @XmlAttribute(name = "name")
    protected String name;

    @XmlAttribute(name = "style")
    protected String style;

    @XmlAttribute(name = "id")
    protected String id;

    @XmlAttribute(name = "type")
    protected String type;

    /**
     * Named defaultValue because default is a Java keyword; the XML attribute is still default.
     */
    @XmlAttribute(name = "default")
    protected String defaultValue;

    /**
     * Boxed Boolean so that an absent attribute reads as null, which differs from an explicit
     * false. The same holds for repeating.
     */
    @XmlAttribute(name = "required")
    protected Boolean required;

    @XmlAttribute(name = "repeating")
    protected Boolean repeating;

    @XmlAttribute(name = "fixed")
    protected String fixed;

    @XmlAttribute(name = "path")
    protected String path;

    @XmlElement(name = "doc")
    protected List<Doc> docs = new ArrayList<Doc>();

    public List<Doc> getDocs() {
        return docs;
    }

    @XmlElement(name = "option")
    protected List<Option> options = new ArrayList<Option>();

    public List<Option> getOptions() {
        return options;
    }

    public String getHref() {
        return href;
    }

    public String getName() {
        return name;
    }

}
