package com.bridato.syncdrive.android.model.datalayer.api.parsers.xml;

import java.io.InputStream;

/**
 * Makes a XmlSummaryParser for one response stream.
 */
public interface XmlSummaryParserFactory {

    XmlSummaryParser create(InputStream stream);
}
