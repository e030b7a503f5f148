/*
 * Gives the injector a no-argument constructor for XmlContentParserFactory; it holds no state.
 */
package com.bridato.syncdrive.android.model.datalayer.api.parsers.xml;

import javax.inject.Inject;

/**
 * The bound XmlContentParserFactory.
 */
public class XmlContentParserFactoryImpl implements XmlContentParserFactory {

    @Inject
    public XmlContentParserFactoryImpl() {
    }
}
