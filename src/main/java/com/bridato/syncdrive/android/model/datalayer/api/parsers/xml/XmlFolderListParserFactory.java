package com.bridato.syncdrive.android.model.datalayer.api.parsers.xml;

import java.io.InputStream;

/**
 * Makes a XmlFolderListParser for one response stream.
 */
public interface XmlFolderListParserFactory {

    XmlFolderListParser create(InputStream stream);
}
