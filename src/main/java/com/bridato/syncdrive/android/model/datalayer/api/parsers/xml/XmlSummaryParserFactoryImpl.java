/*
 * Builds a new XmlSummaryParser for each response stream, giving every parser the converter, log
 * and ApiConfigManager injected once into this factory.
 */
package com.bridato.syncdrive.android.model.datalayer.api.parsers.xml;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.util.Converter;
import com.minonia.util.Log;

import java.io.InputStream;

import javax.inject.Inject;

/**
 * Makes XmlSummaryParsers with the app's converter, log and configuration.
 */
public class XmlSummaryParserFactoryImpl implements XmlSummaryParserFactory {

    private final Converter converter;
    private final Log log;
    private final ApiConfigManager apiConfigManager;

    @Inject
    public XmlSummaryParserFactoryImpl(Converter converter, Log log, ApiConfigManager apiConfigManager) {
        this.converter = converter;
        this.log = log;
        this.apiConfigManager = apiConfigManager;
    }

    @Override
    public XmlSummaryParser create(InputStream stream) {
        // A parser is bound to the one stream it is given, so each response needs its own call
        // here.
        return new XmlSummaryParser(converter, log, apiConfigManager, stream);
    }
}
