package com.bridato.wadl;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Makes the WADL model's elements; JAXBContext.newInstance("com.bridato.wadl") finds the model
 * through it.
 */
@XmlRegistry
public class ObjectFactory {

    public Application createApplication() {
        return new Application();
    }

    public Resources createResources() {
        return new Resources();
    }

    public Resource createResource() {
        return new Resource();
    }
}
