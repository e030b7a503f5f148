package com.bridato.syncdrive.android.model.datalayer.api.parsers.xml;

import java.io.InputStream;

/**
 * Makes a XmlFileParser for one response stream.
 */
public interface XmlFileParserFactory {

    XmlFileParser create(InputStream stream);
}
