/**
 * JAXB model of WADL (http://wadl.dev.java.net/2009/02), read and written by the preprocessing tool.
 */
@XmlSchema(namespace = "http://wadl.dev.java.net/2009/02", elementFormDefault = XmlNsForm.QUALIFIED)
package com.bridato.wadl;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
