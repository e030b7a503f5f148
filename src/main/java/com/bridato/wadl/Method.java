/*
 * Binds a WADL method element. Its attributes stay null when absent, and href is set when the
 * element refers to a method instead of defining one.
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
 * A WADL method: an HTTP method with its request and responses, or a reference to one.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "method")
public class Method {

    @XmlAttribute(name = "href")
    protected String href;

    @XmlAttribute(name = "id")
    protected String id;

    @XmlAttribute(name = "name")
    protected String name;

    @XmlElement(name = "doc")
    protected List<Doc> docs = new ArrayList<Doc>();

    public List<Doc> getDocs() {
        return docs;
    }

    /**
     * At most one request is bound; the field is null when the method element has none.
     */
    @XmlElement(name = "request")
    protected Request request;

    public Request getRequest() {
        return request;
    }

    /**
     * Responses keep document order; the list is empty, not null, when the method declares none.
     */
    @XmlElement(name = "response")
    protected List<Response> responses = new ArrayList<Response>();

    public List<Response> getResponses() {
        return responses;
    }

}
